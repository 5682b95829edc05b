/*
 * Shows the selected mod's page. Its title, description and first image sit in a scrolling area,
 * followed by fixed text, a download button, a back button and an ad slot. The mod is chosen by
 * AppState.modIndex, which MainScreen sets on a card tap; when the index is -1 it is restored from
 * the "THIS_M_INDEX" preference. The ad flag and the mods list come from ModStore.getData during
 * composition, while the entry effect checks ModStore.data separately. The download button leads
 * to Mod2Scr.
 */
package app.modscreens

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import appspe.swords.newmods.MainActivitynadxak
import appspe.swords.newmods.R

import coil.compose.AsyncImage

import com.appodeal.ads.Appodeal
import com.google.gson.Gson
import com.yandex.metrica.YandexMetrica

import app.navui.AdBannerSpace
import app.navui.ActionButton
import app.navui.BackButton

import app.store.ModStore

import app.model.AppData

import app.state.AppState

import app.theme.AppFontFamily

import app.dimens.scaledSp

/**
 * First mod screen: shows the selected mod and, on entry, reports an analytics event and may show
 * an ad.
 */
@Composable
fun Mod1Screen(navController: NavController, mainActivity: MainActivitynadxak) {

    // The ad flag is read with the composition context and the mods list with
    // navController.context, both through ModStore.getData.
    val context = LocalContext.current
    val ad = ModStore.getData(context).ads.enabled
    val mods = ModStore.getData(navController.context).mods

    // -1 means no mod is selected in memory. The index is restored from preferences, falling back
    // to the first mod.
    if (AppState.modIndex == -1) {
        // This reads the same preferences store and key that MainScreen's card click writes with
        // commit().
        val pref = navController.context.getSharedPreferences("", Context.MODE_PRIVATE)
        AppState.modIndex = pref.getInt("THIS_M_INDEX", 0)
    }

    // Throws if the index is outside the mods list, including when the list is empty.
    val mod = mods[AppState.modIndex]

    // FillBounds stretches the image to the screen size without keeping its aspect ratio, unlike
    // the Crop used on MainScreen.
    Image(
        painter = painterResource(R.drawable.dr_bg_2), contentDescription = null,
        modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds
    )
    // The 0x80 alpha (128/255, about 50%) lightens the background image without hiding it.
    Spacer(modifier = Modifier.fillMaxSize().background(Color(0x80FFFBF6)))

    // The inner column has weight(1f), so it gets only the height left after the fixed text,
    // button, back button, spacer and ad slot are measured; those stay visible and only the mod
    // details scroll.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Scrollable part: title, description and preview image
        Column(
            modifier = Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .weight(1f)
        ) {
            // The centred title and the justified description both have 32dp of side padding,
            // which lines them up with the image below.
            Text(
                text = mod.title, color = Color(0xFFFF7A00),
                fontSize = scaledSp(20f), fontFamily = AppFontFamily,
                modifier = Modifier.fillMaxWidth().padding(start = 32.dp, top = 20.dp, end = 32.dp, bottom = 8.dp),
                textAlign = TextAlign.Center
            )
            Text(
                text = mod.description, color = Color(0xFF050505),
                fontSize = scaledSp(16f), fontFamily = AppFontFamily,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 8.dp),
                textAlign = TextAlign.Justify
            )
            // Only the first image is shown. A mod with no images throws here.
            AsyncImage(
                model = mod.images[0],
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 32.dp).clip(RoundedCornerShape(8.dp)).fillMaxWidth(),
                contentScale = ContentScale.FillBounds
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // This text sits below the scroll area and does not move; padding(32.dp) applies on all
        // four sides.
        Text(
            text = stringResource(R.string.nadxak_nadxak_scr_mod1_text),
            color = Color(0xFF050505),
            fontSize = scaledSp(16f), fontFamily = AppFontFamily,
            modifier = Modifier.fillMaxWidth().padding(32.dp),
            textAlign = TextAlign.Start
        )
        // Opens the download screen, which starts the download as soon as it is entered.
        ActionButton(
            text = stringResource(R.string.nadxak_nadxak_scr_mod1_btn_download),
            onClick = { navController.navigate("Mod2Scr") }
        )
        BackButton(navController)
        Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))
        AdBannerSpace(ad)

    }
    // The constant key makes this run once per entry into composition, not on every recomposition.
    LaunchedEffect(null) {
        // An analytics failure is ignored so the ad step below still runs.
        try {
            YandexMetrica.reportEvent("Mod1Scr")
        } catch (e: Exception) { }
        // When ModStore.data is not in memory, it is rebuilt from the JSON saved under "DATA" in
        // preferences.
        if (ModStore.data == null) {
            val pref = mainActivity.getSharedPreferences("", Context.MODE_PRIVATE)
            val json = pref.getString("DATA", "")
            ModStore.data = Gson().fromJson(json, AppData::class.java)
        }
        // This reads the ad flag from ModStore.data, not from the ad value read above for the
        // banner.
        if (ModStore.data!!.ads.enabled) {
            // This requests the same bottom banner position that the other screens request on
            // entry.
            Appodeal.show(mainActivity, Appodeal.BANNER_BOTTOM)
        }
    }
}
