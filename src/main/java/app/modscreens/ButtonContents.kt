package app.modscreens

import app.fonts.appFontFamily
import app.units.scaledSp
import appspe.swords.newmods.R

object ButtonContents {
    val readButtonContent: l0.a_2 = l0.b_2.c(
        -57511133, { columnScope: v.u_2, composer: e0.h_2, i: Int ->
            if (i and 81 != 16 || !composer.h()) {
                val text = m1.c_2.a(R.string.nadxak_nadxak_scr_pp_btn_read, composer)
                val fontFamily = appFontFamily
                val fontSize = scaledSp(20f, composer)
                c0.z_2.b(
                    text, null, u0.x_2.b(4278519045L), fontSize, null, null, fontFamily, 0L, null, a2.g_2(3),
                    0L, 0, false, 0, null, null, composer, 1573248, 0, 64946
                )
            } else composer.x()
        }, false
    )

    /**
     * Same text call as readButtonContent, with a different string. Keep the style arguments in
     * step so both buttons match.
     */
    val yesButtonContent: l0.a_2 = l0.b_2.c(
        -1297660884, { columnScope: v.u_2, composer: e0.h_2, i: Int ->
            if (i and 81 != 16 || !composer.h()) {
                val text = m1.c_2.a(R.string.nadxak_nadxak_scr_pp_btn_yes, composer)
                val fontFamily = appFontFamily
                val fontSize = scaledSp(20f, composer)
                c0.z_2.b(
                    text, null, u0.x_2.b(4278519045L), fontSize, null, null, fontFamily, 0L, null, a2.g_2(3),
                    0L, 0, false, 0, null, null, composer, 1573248, 0, 64946
                )
            } else composer.x()
        }, false
    )
}
