package app.modscreens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.platform.e0_2
import androidx.compose.ui.platform.o2_2
import androidx.compose.ui.platform.y0_2
import app.fonts.appFontFamily
import app.units.scaledSp
import appspe.swords.newmods.MainActivitynadxak
import appspe.swords.newmods.R
import e0.f3_2
import e0.m2_2
import s.l1_2
import u0.j0_2
import u0.r0_2
import v.f0_2
import v.h0_2

fun PrivacyPolicyScreen(
    navController: g3.h_2,
    mainActivity: MainActivitynadxak,
    composer: e0.h_2?,
    i: Int
) {
    // A null composer throws here, before anything is drawn.
    val composer = composer!!.g(-888254400)
    val context = composer.j(e0_2.b_4) as Context

    val modifier = p0.i_2.a_2.c
    val backgroundModifier = f0_2.a()
    l1_2.a(
        m1.b_2.a(R.drawable.dr_load, composer), null, backgroundModifier, null, i1.f_2.a_2.a, 0.0f, null,
        composer, 25016, 104
    )
    h0_2.a(s.h_2.a(f0_2.a(), u0.x_2.b(2164259573L), j0_2.a), composer, 0)

    // Full-screen box, laid out by hand as the layout node emission
    val boxModifier = f0_2.a()
    val boxAlignment = p0.a_2.a_3.b
    composer.r(733328855)
    val boxPolicy = v.e_2.c(boxAlignment, false, composer)
    composer.r(-1323940314)
    val localDensity = y0_2.e_4
    val density = composer.j(localDensity) as b2.d_2
    val localLayoutDirection = y0_2.k_3
    val layoutDirection = composer.j(localLayoutDirection) as b2.k_2
    val localViewConfiguration = y0_2.o_3
    val viewConfiguration = composer.j(localViewConfiguration) as o2_2
    val nodeConstructor = k1.g_2.a_2.b_4
    val boxContent = i1.o_2.a(boxModifier)
    if (composer.a !is e0.d_2) {
        androidx.activity.p_2.d()
    }
    composer.v()
    if (composer.L) {
        composer.y(nodeConstructor)
    } else {
        composer.l()
    }
    composer.x = false
    val setMeasurePolicy = k1.g_2.a_2.e_4
    f3_2.a(composer, boxPolicy, setMeasurePolicy)
    val setDensity = k1.g_2.a_2.d_4
    f3_2.a(composer, density, setDensity)
    val setLayoutDirection = k1.g_2.a_2.f
    f3_2.a(composer, layoutDirection, setLayoutDirection)
    val setViewConfiguration = k1.g_2.a_2.g
    f3_2.a(composer, viewConfiguration, setViewConfiguration)
    composer.c()
    boxContent.invoke(m2_2(composer), composer, 0)
    composer.r(2058660585)
    composer.r(-2137368960)

    // Bordered column with the policy text and the two buttons
    val widthModifier = f0_2.b(modifier)
    // Also used as the policy text size below. Changing the padding changes the font.
    val padding = 16f
    val paddedModifier = v.k_2.b(widthModifier, padding)
    val accentColor = u0.x_2.b(4294932992L)
    // One radius for the border, the background shape and all four corners of both buttons.
    val corner = 8f
    val borderShape = z.e_2.a(corner)
    val borderBrush = r0_2(accentColor)
    // Modifiers wrap in this order: the 16f padding, the border, the background in the same corner
    // shape, then 32f and 38f.
    val columnModifier = v.k_2.a(
        s.h_2.a(
            p0.g_2.a(paddedModifier, s.k_2(1f, borderBrush, borderShape)),
            u0.x_2.b(4278519045L),
            z.e_2.a(corner)
        ),
        32f,
        38f
    )
    val columnAlignment = p0.a_2.a_3.f
    composer.r(-483455358)
    val columnPolicy = v.f_2.a(v.a_2.b, columnAlignment, composer)
    composer.r(-1323940314)
    // Read again from the same locals the box used. The column node gets its own values.
    val columnDensity = composer.j(localDensity) as b2.d_2
    val columnLayoutDirection = composer.j(localLayoutDirection) as b2.k_2
    val columnViewConfiguration = composer.j(localViewConfiguration) as o2_2
    val columnContent = i1.o_2.a(columnModifier)
    if (composer.a !is e0.d_2) {
        androidx.activity.p_2.d()
    }
    composer.v()
    if (composer.L) {
        composer.y(nodeConstructor)
    } else {
        composer.l()
    }
    composer.x = false
    f3_2.a(composer, columnPolicy, setMeasurePolicy)
    f3_2.a(composer, columnDensity, setDensity)
    f3_2.a(composer, columnLayoutDirection, setLayoutDirection)
    f3_2.a(composer, columnViewConfiguration, setViewConfiguration)
    composer.c()
    columnContent.invoke(m2_2(composer), composer, 0)
    composer.r(2058660585)
    composer.r(-1163856341)

    val text = m1.c_2.a(R.string.nadxak_nadxak_scr_pp_text, composer)
    val fontFamily = appFontFamily
    val fontSize = scaledSp(padding, composer)
    c0.z_2.b(
        text, null, u0.x_2.b(4294506744L), fontSize, null, null, fontFamily, 0L, null, a2.g_2(3),
        0L, 0, false, 0, null, null, composer, 1573248, 0, 64946
    )

    // Accepting stores the choice and moves on to the load screen
    val onAccept = {
        val controller = navController
        val controllerContext = controller.a
        val editor = controllerContext.getSharedPreferences("", 0).edit()
        editor.putBoolean("IS_PP", false)
        editor.commit()
        controller.l("LoadScr", LoadScreenNavigator)
    }
    // Both buttons share this width and top padding. onRead rebuilds the same modifier inline.
    val buttonWidth = 152f
    val buttonSizeModifier = f0_2.d(buttonWidth)
    val buttonTopPadding = 10f
    val buttonModifier = v.k_2.d(buttonSizeModifier, 0.0f, buttonTopPadding, 0.0f, 13)
    c0.f_2.a(
        onAccept, buttonModifier, false, null, null, null, null,
        c0.b_2.a(u0.x_2.b(4294932992L), u0.x_2.b(4294932992L), composer, 32822, 12),
        v.n_2(corner, corner, corner, corner),
        ButtonContents.yesButtonContent, composer, 905969712, 124
    )

    // Opens the policy page in a browser
    val onRead = {
        context.startActivity(
            Intent("android.intent.action.VIEW", Uri.parse(context.getString(R.string.nadxak_nadxak_pp_url)))
        )
    }
    c0.f_2.a(
        onRead, v.k_2.d(f0_2.d(buttonWidth), 0.0f, buttonTopPadding, 0.0f, 13), false, null, null, null, null,
        c0.b_2.a(u0.x_2.b(4294932992L), u0.x_2.b(4294932992L), composer, 32822, 12),
        v.n_2(corner, corner, corner, corner),
        ButtonContents.readButtonContent, composer, 905969712, 124
    )
    // These ten calls match, innermost first, the eight r calls and two v calls above. The first
    // five close the column and the last five close the box, with the true call at each node.
    composer.Q(false)
    composer.Q(false)
    composer.Q(true)
    composer.Q(false)
    composer.Q(false)
    composer.Q(false)
    composer.Q(false)
    composer.Q(true)
    composer.Q(false)
    composer.Q(false)

    val scopeUpdateScope = composer.T()
    if (scopeUpdateScope != null) {
        // On recomposition this screen runs again with the same arguments and bit 1 set in i.
        scopeUpdateScope.d = { nextComposer: e0.h_2, _: Int ->
            PrivacyPolicyScreen(navController, mainActivity, nextComposer, i or 1)
        }
    }
}
