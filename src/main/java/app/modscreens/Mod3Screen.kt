/*
 * Renders the detail step for the mod chosen earlier: a cropped background under a translucent
 * overlay, a scrolling block with the mod's title, description and first image, then fixed text, a
 * button to the guide route, a back button and space for an ad banner. The mod is read from
 * ModStore's list at AppState.modIndex, which is restored from shared preferences while it still
 * holds -1. When the screen enters composition it reports a "Mod3Scr" event to the metrics library
 * and, if ads are enabled, shows a bottom banner.
 */
package app.modscreens

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.theme.AppFontFamily
import coil.compose.AsyncImage
import app.state.AppState
import app.store.ModStore
import app.navui.ActionButton
import app.navui.BackButton
import app.navui.AdBannerSpace
import app.dimens.scaledSp
import appspe.swords.newmods.MainActivitynadxak
import appspe.swords.newmods.R
import com.appodeal.ads.Appodeal
import com.yandex.metrica.YandexMetrica

/**
 * Shows the selected mod's title, description and first image, with a button that leads to the
 * guide screen.
 */
@Composable
fun Mod3Screen(navController: NavController, mainActivity: MainActivitynadxak) {
    val ctx = navController.context
    // The ads flag drives both AdBannerSpace below and the banner call in the effect at the end,
    // so the reserved space and the banner agree.
    val ads = ModStore.getData(LocalContext.current).ads.enabled
    val modsList = ModStore.getData(ctx).mods
    // -1 marks the index as unset; the saved THIS_M_INDEX value, or 0 when none is saved, is then
    // written back into AppState, so this read happens only while the index is -1.
    if (AppState.modIndex == -1) {
        val sharPref = ctx.getSharedPreferences("", Context.MODE_PRIVATE)
        AppState.modIndex = sharPref.getInt("THIS_M_INDEX", 0)
    }
    // AppState.modIndex must lie within modsList; nothing checks the bounds, so an out-of-range value
    // throws here.
    val mod = modsList[AppState.modIndex]

    // The image and overlay are emitted before the Column, so in a stacking parent they are drawn
    // behind the content.
    Image(
        painter = painterResource(R.drawable.dr_bg_2),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // Translucent overlay over the background image
    Spacer(Modifier.fillMaxSize().background(Color(0x80FFFBF6), RectangleShape))
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only title, description and image sit in this scrolling column; the text, buttons and
        // banner space below stay fixed in the outer column.
        Column(modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).safeDrawingPadding()) {
            Text(
                text = mod.title,
                modifier = Modifier.fillMaxWidth().padding(start = 32.dp, top = 20.dp, end = 32.dp, bottom = 8.dp),
                color = Color(0xFFFF7A00),
                fontSize = scaledSp(20f),
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
            Text(
                text = mod.description,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 8.dp),
                color = Color(0xFF050505),
                fontSize = scaledSp(16f),
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Justify
            )
            // The first of images is the image source, so images must not be empty.
            AsyncImage(
                mod.images[0],
                null,
                Modifier.padding(horizontal = 32.dp, vertical = 0.dp).clip(RoundedCornerShape(8.dp)).fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.nadxak_nadxak_scr_mod3_text),
            modifier = Modifier.fillMaxWidth().padding(32.dp),
            color = Color(0xFF050505),
            fontSize = scaledSp(16f),
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Start
        )
        // The route string must match a destination registered in the navigation graph, or
        // navigate throws.
        ActionButton(stringResource(R.string.nadxak_nadxak_scr_mod3_btn_guide)) {
            navController.navigate("ModGuideScr")
        }
        BackButton(navController)
        Spacer(Modifier.fillMaxWidth().height(24.dp))
        // Receives the same flag that decides whether the effect shows the bottom banner.
        AdBannerSpace(ads)
    }
    // A constant key runs this block once when the screen enters composition; recomposition does
    // not restart it.
    LaunchedEffect(null) {
        // Any exception from reporting is swallowed, so the banner call after it still runs.
        try {
            YandexMetrica.reportEvent("Mod3Scr")
        } catch (e: Exception) {
        }
        if (ads) Appodeal.show(mainActivity, Appodeal.BANNER_BOTTOM)
    }
}
