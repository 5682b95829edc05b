/*
 * Renders the guide hub: a background image under a translucent wash, the navigation menu,
 * scrolling guide text, buttons to the mods and maps guides, and space for a banner ad. It shares
 * the lazily loaded ModStore.data cache with the other guide screens to decide whether ads appear.
 * Both buttons navigate without pop options, so this screen stays on the back stack, and each then
 * may show an Appodeal ad.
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
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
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

import com.appodeal.ads.Appodeal
import com.yandex.metrica.YandexMetrica

import app.model.AppData
import app.store.ModStore
import app.theme.AppFontFamily
import app.dimens.scaledSp
import com.google.gson.Gson
import app.navui.ActionButton
import app.navui.AdBannerSpace
import app.navui.NavigationMenu

@Composable
fun GuideScreen(navController: NavController, mainActivity: MainActivitynadxak) {
    val context = LocalContext.current
    // Load the cached app data from preferences on first use
    if (ModStore.data == null) {
        ModStore.data = Gson().fromJson(context.getSharedPreferences("", Context.MODE_PRIVATE).getString("DATA", ""), AppData::class.java)
    }
    // Every later ads decision depends on this non-null AppData; a null result from Gson makes the
    // !! throw.
    val dataS = ModStore.data!!
    // Read once per composition. AdBannerSpace and the launched effect use this value, so later setting
    // changes are not seen here.
    val adsenabled = dataS.ads.enabled
    Image(
        painter = painterResource(id = R.drawable.dr_bg_1),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // Semi-transparent overlay, alpha 0x80 of 0xFF, softening the background image drawn before
    // it.
    Spacer(
                        modifier = Modifier.fillMaxSize()
                            .background(color = Color(0x80FFFBF6))
                    )
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        NavigationMenu(1, navController)
        // Only the guide text scrolls; the menu above and the buttons below sit outside this
        // column.
        Column(
            modifier = Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .safeDrawingPadding()
        )
        {
            Text(
                text = stringResource(id = R.string.nadxak_nadxak_scr_guide_text),
                modifier = Modifier.fillMaxWidth().padding(horizontal = 32.dp, vertical = 6.dp),
                textAlign = TextAlign.Start,
                fontSize = scaledSp(16f),
                fontFamily = AppFontFamily,
                color = Color(0xFF050505)
            )
        }
        // Plain navigate keeps GuideScr below the mods guide, so Back returns here;
        // GuideModsScreen pops its own entry when moving on to maps.
        ActionButton(stringResource(R.string.nadxak_nadxak_scr_guide_mods_title), {
            navController.navigate("GuideModsScr")
            // Re-reads the cache when clicked, so the ad decision follows the current flag rather
            // than adsenabled.
            if (ModStore.data == null) {
                ModStore.data = Gson().fromJson(mainActivity.getSharedPreferences("", Context.MODE_PRIVATE).getString("DATA", ""), AppData::class.java)
            }
            val dataS = ModStore.data!!
                 if (dataS.ads.enabled) Appodeal.show(mainActivity, 3)
        })
        // Same sequence as the mods button: navigate first, then show the ad if the cached flag
        // allows.
        ActionButton(stringResource(R.string.nadxak_nadxak_scr_guide_maps_title), {
            navController.navigate("GuideMapsScr")
            if (ModStore.data == null) {
                ModStore.data = Gson().fromJson(mainActivity.getSharedPreferences("", Context.MODE_PRIVATE).getString("DATA", ""), AppData::class.java)
            }
            val dataS = ModStore.data!!
                 if (dataS.ads.enabled) Appodeal.show(mainActivity, 3)
        })
        Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))
        // Takes the composition-time flag, the same one the effect below uses for the bottom
        // banner.
        AdBannerSpace(adsenabled)
    }
    // Keyed on a constant, so it runs once per entry into composition: it logs GuideScr to
    // analytics, then requests the bottom banner.
    LaunchedEffect(null) {
        // An analytics failure is caught and ignored so the banner request still runs.
        try { YandexMetrica.reportEvent("GuideScr") } catch (e: Exception) {}
        if(adsenabled) Appodeal.show(mainActivity, Appodeal.BANNER_BOTTOM)
    }
}
