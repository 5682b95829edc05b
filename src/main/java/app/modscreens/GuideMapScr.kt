package app.modscreens

import android.content.Context
import androidx.appcompat.widget.c2_2
import androidx.compose.ui.platform.e0_2
import androidx.compose.ui.platform.o2_2
import androidx.compose.ui.platform.y0_2
import app.data.ModConfig
import app.fonts.appFontFamily
import app.store.ModStore
import app.units.scaledSp
import app.widgets.AdBlock
import app.widgets.NavButtons
import app.widgets.ScreenHeader
import app.widgets.TitledButton
import appspe.swords.newmods.MainActivitynadxak
import appspe.swords.newmods.R
import com.appodeal.ads.Appodeal
import com.yandex.metrica.YandexMetrica
import e0.f3_2
import e0.m2_2
import e0.u0_2
import s.g2_2
import s.l1_2
import u0.j0_2
import v.f0_2
import v.h0_2

fun GuideMapsScreen(
    navController: g3.h_2,
    mainActivity: MainActivitynadxak,
    composer: e0.h_2?,
    i: Int
) {
    val composer = composer!!.g(2043140846)
    val context = composer.j(e0_2.b_4) as Context
    val cached = ModStore.data
    val zero: Int? = 0
    // Loads the config from "DATA" only when no copy is cached yet.
    if (cached == null) {
        val sharedPreferences = context.getSharedPreferences("", 0)
        val string = sharedPreferences.getString("DATA", "")
        ModStore.data = n6.i_2().c(ModConfig::class.java, string) as ModConfig?
    }
    // If data is still null after the read, this throws before any drawing.
    val config = ModStore.data!!
    // Read once per composition and used both for AdBlock and as a key of the effect below.
    val showAd = config.ads.enabled

    val modifier = p0.i_2.a_2.c
    val backgroundModifier = f0_2.a()
    l1_2.a(
        m1.b_2.a(R.drawable.dr_bg_1, composer), null, backgroundModifier, null, i1.f_2.a_2.a, 0.0f, null,
        composer, 25016, 104
    )
    h0_2.a(s.h_2.a(f0_2.a(), u0.x_2.b(2164259830L), j0_2.a), composer, 0)

    // Outer column, laid out by hand as the layout node emission
    val columnModifier = f0_2.a()
    val columnAlignment = p0.a_2.a_3.f
    composer.r(-483455358)
    val topArrangement = v.a_2.b
    val columnPolicy = v.f_2.a(topArrangement, columnAlignment, composer)
    composer.r(-1323940314)
    val localDensity = y0_2.e_4
    val density = composer.j(localDensity) as b2.d_2
    val localLayoutDirection = y0_2.k_3
    val layoutDirection = composer.j(localLayoutDirection) as b2.k_2
    val localViewConfiguration = y0_2.o_3
    val viewConfiguration = composer.j(localViewConfiguration) as o2_2
    val nodeConstructor = k1.g_2.a_2.b_4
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
    val setMeasurePolicy = k1.g_2.a_2.e_4
    f3_2.a(composer, columnPolicy, setMeasurePolicy)
    val setDensity = k1.g_2.a_2.d_4
    f3_2.a(composer, density, setDensity)
    val setLayoutDirection = k1.g_2.a_2.f
    f3_2.a(composer, layoutDirection, setLayoutDirection)
    val setViewConfiguration = k1.g_2.a_2.g
    f3_2.a(composer, viewConfiguration, setViewConfiguration)
    composer.c()
    // The boxed zero is the last argument of both content invokes.
    columnContent.invoke(m2_2(composer), composer, zero)
    composer.r(2058660585)
    composer.r(-1163856341)
    ScreenHeader(1, navController, composer, 70, 0)

    // Scrollable inner column with the guide text
    val scrollModifier = c2_2.k(g2_2.b(f0_2.b(modifier), g2_2.a(composer)))
    composer.r(-483455358)
    val innerPolicy = v.f_2.a(topArrangement, p0.a_2.a_3.e, composer)
    composer.r(-1323940314)
    val innerDensity = composer.j(localDensity) as b2.d_2
    val innerLayoutDirection = composer.j(localLayoutDirection) as b2.k_2
    val innerViewConfiguration = composer.j(localViewConfiguration) as o2_2
    val innerContent = i1.o_2.a(scrollModifier)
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
    f3_2.a(composer, innerPolicy, setMeasurePolicy)
    f3_2.a(composer, innerDensity, setDensity)
    f3_2.a(composer, innerLayoutDirection, setLayoutDirection)
    f3_2.a(composer, innerViewConfiguration, setViewConfiguration)
    composer.c()
    innerContent.invoke(m2_2(composer), composer, zero)
    composer.r(2058660585)
    composer.r(-1163856341)

    val title = m1.c_2.a(R.string.nadxak_nadxak_scr_guide_maps_title, composer)
    val fontFamily = appFontFamily
    val titleWidthModifier = f0_2.b(modifier)
    val sidePadding = 32f
    val titleModifier = v.k_2.c(titleWidthModifier, sidePadding, 6f, sidePadding, 10f)
    val titleSize = scaledSp(20f, composer)
    c0.z_2.b(
        title, titleModifier, u0.x_2.b(4294932992L), titleSize, null, null, fontFamily, 0L, null, a2.g_2(3),
        0L, 0, false, 0, null, null, composer, 1573248, 0, 64944
    )
    val textScr = m1.c_2.a(R.string.nadxak_nadxak_scr_guide_maps_text, composer)
    val textModifier = v.k_2.d(f0_2.b(modifier), sidePadding, 0.0f, sidePadding, 10)
    val textSize = scaledSp(18f, composer)
    c0.z_2.b(
        textScr, textModifier, u0.x_2.b(4278979596L), textSize, null, null, fontFamily, 0L, null, a2.g_2(5),
        0L, 0, false, 0, null, null, composer, 1573296, 0, 64944
    )
    // Closes the scrollable inner column here. The button, nav buttons and ad below sit in the
    // outer column and do not scroll.
    composer.Q(false)
    composer.Q(false)
    composer.Q(true)
    composer.Q(false)
    composer.Q(false)

    TitledButton(m1.c_2.a(R.string.nadxak_nadxak_scr_guide_mods_title, composer), {
        val controller = navController
        val activity = mainActivity
        // The click runs later than composition, so it checks the cache again before reading ads.
        controller.l("GuideModsScr", GuideMapsNavigate)
        if (ModStore.data == null) {
            val sharedPreferences = activity.getSharedPreferences("", 0)
            val string = sharedPreferences.getString("DATA", "")
            ModStore.data = n6.i_2().c(ModConfig::class.java, string) as ModConfig?
        }
        val modData = ModStore.data!!
        // The ad is requested after navigation has been issued, and only when ads are enabled at
        // click time.
        if (modData.ads.enabled) {
            Appodeal.show(activity, 3)
        }
    }, composer, 0)
    NavButtons(navController, composer, 8)
    h0_2.a(f0_2.c(f0_2.b(modifier), 24f), composer, 6)
    AdBlock(showAd, composer, 0)
    composer.Q(false)
    composer.Q(false)
    composer.Q(true)
    composer.Q(false)
    composer.Q(false)

    // Remembered effect that reports the screen and shows an ad when enabled
    composer.r(511388516)
    // Both change checks are always made in the same order, because Boolean or does not
    // short-circuit.
    val activityChanged = composer.C(mainActivity)
    val changed = composer.C(showAd) or activityChanged
    var effect = composer.a0()
    // Builds a new effect only when the activity or showAd changed, or when the slot still holds
    // e0.h_2.a_2.a.
    if (changed || effect == e0.h_2.a_2.a) {
        val onShown: suspend zc.i0_2.() -> Unit = {
            try {
                // A failed report is swallowed, so the ad step still runs.
                YandexMetrica.reportEvent("GuideMapsScr")
            } catch (e: Exception) {
                // analytics failures are ignored
            }
            if (showAd) {
                // Uses the showAd captured when this effect was built, not a fresh read.
                Appodeal.show(mainActivity, 8)
            }
        }
        effect = onShown
        composer.F0(effect)
    }
    composer.Q(false)
    @Suppress("UNCHECKED_CAST")
    u0_2.b(null, effect as suspend zc.i0_2.() -> Unit, composer)

    val scopeUpdateScope = composer.T()
    if (scopeUpdateScope != null) {
        scopeUpdateScope.d = { nextComposer: e0.h_2, _: Int ->
            GuideMapsScreen(navController, mainActivity, nextComposer, i or 1)
        }
    }
}
