/*
 * Draws a guide page over a tinted background: a fixed menu, a scrolling title and body, then a
 * button to the mods guide, a back button and an ad slot. It shares the cached config in
 * ModStore.data with the other screens. When that cache is empty, it refills it from the JSON
 * stored under "DATA", both while composing and again inside the click handler. The banner slot
 * and the entry effect use the ads.enabled value read at composition, while the button reads the
 * flag again at click time. The entry effect reports the screen to analytics before it asks for
 * the bottom banner.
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
import androidx.navigation.NavHostController
import app.model.AppData
import app.theme.AppFontFamily
import app.store.ModStore
import app.dimens.scaledSp
import app.navui.ActionButton
import app.navui.NavigationMenu
import app.navui.AdBannerSpace
import app.navui.BackButton
import appspe.swords.newmods.MainActivitynadxak
import appspe.swords.newmods.R
import com.appodeal.ads.Appodeal
import com.google.gson.Gson
import com.yandex.metrica.YandexMetrica

@Composable
fun GuideMapsScreen(
    navController: NavHostController,
    mainActivity: MainActivitynadxak,
) {
    val context: Context = LocalContext.current
    // Loads the config from "DATA" only when no copy is cached yet.
    if (ModStore.data == null) {
        val sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE)
        val string = sharedPreferences.getString("DATA", "")
        // Gson maps the JSON onto AppData by field name, so the stored keys must match ads,
        // enabled, mods and the ModInfo fields.
        ModStore.data = Gson().fromJson(string, AppData::class.java)
    }
    // If data is still null after the read, this throws before any drawing.
    val config = ModStore.data!!
    // Read once per composition and used both for AdBannerSpace and by the effect below.
    val showAd = config.ads.enabled

    // Opens the mods guide in place of this screen
    val onGuideMods = {
        // The click runs later than composition, so it checks the cache again before reading ads.
        navController.navigate("GuideModsScr", GuideMapsNavigate)
        if (ModStore.data == null) {
            val sharedPreferences = mainActivity.getSharedPreferences("", Context.MODE_PRIVATE)
            val string = sharedPreferences.getString("DATA", "")
            ModStore.data = Gson().fromJson(string, AppData::class.java)
        }
        val modData = ModStore.data!!
        // The ad is requested after navigation has been issued, and only when ads are enabled at
        // click time.
        if (modData.ads.enabled) {
            Appodeal.show(mainActivity, 3)
        }
    }

    // Crop scales the image to cover the whole area while keeping its aspect ratio, and cuts off
    // whatever overflows.
    Image(
        painter = painterResource(id = R.drawable.dr_bg_1),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // The background alpha of 0x80 is 128 of 255, so this tint layer is about half opaque.
    Spacer(
                        modifier = Modifier.fillMaxSize()
                            .background(color = Color(0x80FFFBF6))
                    )
    // The outer column holds the scrolling text block first and then the fixed controls, in that
    // order from top to bottom.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    )
    {
        // This screen passes 1 to the shared menu, where MainScreen passes 0; NavigationMenu
        // decides what the number selects.
        NavigationMenu(1, navController)
        // Scrollable inner column with the guide text
        Column(
            modifier = Modifier.fillMaxWidth()
                .verticalScroll(rememberScrollState())
                .safeDrawingPadding()
        )
        {
            // Title and body come from string resources, and scaledSp keeps their sizes from
            // growing with the system font scale.
            Text(
                text = stringResource(id = R.string.nadxak_nadxak_scr_guide_maps_title),
                modifier = Modifier.fillMaxWidth().padding(start = 32.dp, top = 6.dp, end = 32.dp, bottom = 10.dp),
                textAlign = TextAlign.Center,
                fontSize = scaledSp(20f),
                fontFamily = AppFontFamily,
                color = Color(0xFFFF7A00)
            )
            Text(
                text = stringResource(id = R.string.nadxak_nadxak_scr_guide_maps_text),
                modifier = Modifier.fillMaxWidth().padding(start = 32.dp, end = 32.dp),
                textAlign = TextAlign.Start,
                fontSize = scaledSp(18f),
                fontFamily = AppFontFamily,
                color = Color(0xFF0C0C0C)
            )
        }
        // The button, the back button and the ad slot below sit in the outer column and do not
        // scroll.
        ActionButton(stringResource(R.string.nadxak_nadxak_scr_guide_mods_title), onGuideMods)
        BackButton(navController)
        Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))
        // The slot gets the flag read at composition rather than reading the config itself.
        AdBannerSpace(showAd)
    }

    // Reports the screen and shows an ad when enabled
    LaunchedEffect(null) {
        // Analytics runs first, so the event is sent whether or not ads are enabled.
        try {
            // A failed report is swallowed, so the ad step still runs.
            YandexMetrica.reportEvent("GuideMapsScr")
        } catch (e: Exception) {
            // analytics failures are ignored
        }
        if (showAd) {
            // Uses the showAd read at composition, not a fresh read.
            Appodeal.show(mainActivity, Appodeal.BANNER_BOTTOM)
        }
    }
}
