/*
 * Shows the selected mod in the same layout as Mod1Screen, with a button wired to M2NoOpAction and
 * no back button. On entry, it starts fetching that mod's file on a background thread. The index
 * comes from AppState.modIndex or, when that is -1, from the "THIS_M_INDEX" preference, and the
 * resulting ModInfo is handed to startModDownload. The entry effect reports analytics, may ask for
 * the banner, and then starts the download. ModDownloadTask later navigates away from this screen
 * through the main looper.
 */
package app.modscreens

import android.content.Context
import android.os.Looper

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
import com.yandex.metrica.YandexMetrica

import app.navui.AdBannerSpace
import app.navui.ActionButton

import app.store.ModStore

import app.model.ModInfo

import app.state.AppState

import app.theme.AppFontFamily

import app.dimens.scaledSp

/**
 * Download screen. Entering it starts the download of the selected mod.
 */
@Composable
fun Mod2Screen(navController: NavController, mainActivity: MainActivitynadxak) {

    val context = LocalContext.current
    val ad = ModStore.getData(context).ads.enabled
    val mods = ModStore.getData(navController.context).mods

    // Same index restore as the first screen: -1 means unset, and the default is the first mod.
    if (AppState.modIndex == -1) {
        // This restores the index that MainScreen's card click committed to preferences.
        val pref = navController.context.getSharedPreferences("", Context.MODE_PRIVATE)
        AppState.modIndex = pref.getInt("THIS_M_INDEX", 0)
    }

    // Throws if the index is outside the mods list. The mod read here is the one the download
    // below receives.
    val mod = mods[AppState.modIndex]

    Image(
        painter = painterResource(R.drawable.dr_bg_2),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(), contentScale = ContentScale.FillBounds
    )
    Spacer(modifier = Modifier.fillMaxSize().background(Color(0x80FFFBF6)))
    // As on Mod1Screen, the inner column has weight(1f), so the mod details scroll while the
    // label, button and ad slot below stay fixed.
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
            Text(
                text = mod.title,
                color = Color(0xFFFF7A00),
                fontSize = scaledSp(20f),
                fontFamily = AppFontFamily,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = 20.dp, end = 32.dp, bottom = 8.dp),
                textAlign = TextAlign.Center
            )
            Text(
                text = mod.description, color = Color(0xFF050505),
                fontSize = scaledSp(16f), fontFamily = AppFontFamily,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 8.dp),
                textAlign = TextAlign.Justify
            )
            // A mod with no images throws here.
            AsyncImage(
                model = mod.images[0],
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 32.dp).clip(RoundedCornerShape(8.dp)).fillMaxWidth(),
                contentScale = ContentScale.FillBounds
            )
        }
        Spacer(modifier = Modifier.height(8.dp))
        // This label sits below the scroll area with 32dp of padding on every side.
        Text(
            text = stringResource(R.string.nadxak_nadxak_scr_mod2_text),
            color = Color(0xFF050505),
            fontSize = scaledSp(16f),
            fontFamily = AppFontFamily,
            modifier = Modifier.fillMaxWidth().padding(32.dp),
            textAlign = TextAlign.Start
        )
        // The button does nothing while the download runs.
        ActionButton(
            text = stringResource(R.string.nadxak_nadxak_scr_mod2_btn_downloading),
            onClick = M2NoOpAction,
        )
        Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))
        AdBannerSpace(ad)
    }
    // Runs once per entry into composition: the analytics event, an optional ad, then the download
    // start.
    LaunchedEffect(null) {
        // An analytics failure is ignored so the ad and the download still start.
        try {
            YandexMetrica.reportEvent("Mod2Scr")
        } catch (e: Exception) { }
        // This uses the ad flag read when the screen was composed.
        if (ad) {
            Appodeal.show(mainActivity, Appodeal.BANNER_BOTTOM)
        }
        // This runs last, after analytics and the ad request. The mod was captured at composition,
        // so a later change to AppState.modIndex does not change which file is fetched.
        startModDownload(navController, mod, mainActivity)
    }
}

/**
 * Every call starts a new thread, so calling it twice runs two downloads. The task gets the main
 * looper as its handle to the UI thread.
 */
fun startModDownload(navController: NavController, mod: ModInfo, mainActivity: MainActivitynadxak) {
    val mainLooper = Looper.getMainLooper()
    // The thread is started and not kept, so nothing here can cancel or wait for it.
    Thread(ModDownloadTask(navController, mod, mainLooper, mainActivity)).start()
}
