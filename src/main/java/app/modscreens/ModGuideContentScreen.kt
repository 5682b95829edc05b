/*
 * Draws a guide screen: a cropped background picture under a half-transparent tint, then a
 * scrolling column of headed text sections with a button to Mod4Scr and a back button, and below
 * it a gap held for a banner. The ad flag comes from the shared ModStore, which is filled lazily
 * from the "DATA" JSON preference through Gson when empty. The click handler repeats that load
 * before reading the flag again. The root emits the image, tint and column as siblings without a
 * Box of its own, so how they stack is left to the caller's layout. A LaunchedEffect then reports
 * an analytics event and shows the bottom banner when ads are on.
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
import androidx.compose.material.Text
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
import com.appodeal.ads.Appodeal
import com.yandex.metrica.YandexMetrica
import com.google.gson.Gson
import app.navui.ActionButton
import app.navui.AdBannerSpace
import app.navui.BackButton
import app.model.AppData
import app.store.ModStore
import app.theme.AppFontFamily
import app.dimens.scaledSp

/**
 * Guide screen with fixed text sections and a button that goes on to Mod4Scr. Settings are loaded
 * into the shared ModStore on first use.
 */
@Composable
fun ModGuideContentScreen(navController: NavController, mainActivity: MainActivitynadxak) {
    // Used only for the first preferences read; the click handler reaches the same preferences
    // through mainActivity instead.
    val context: Context = LocalContext.current
    // The app data is parsed from preferences only once and then cached
    if (ModStore.data == null) {
        // Same file name, mode and "DATA" key that ModStore.getData reads, so either path caches
        // an equal parsed object.
        val preferences = context.getSharedPreferences("", Context.MODE_PRIVATE)
        val string = preferences.getString("DATA", "")
        // If parsing gives null, ModStore.data stays null, the condition stays true, and the
        // non-null assertion below throws.
        ModStore.data = Gson().fromJson(string, AppData::class.java)
    }
    // Needs ModStore.data to be set, either earlier or by the block above.
    val ads = ModStore.data!!.ads.enabled
    // ContentScale.Crop scales the picture to cover the whole fillMaxSize area and cuts off what
    // overflows, so no empty bands appear on any screen shape.
    Image(
        painter = painterResource(appspe.swords.newmods.R.drawable.dr_bg_2),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // Placed after the background image so the half-transparent tint (alpha 0x80) covers it.
    Spacer(
        Modifier
            .fillMaxSize()
            .background(Color(0x80FFFBF6))
    )
    // Stacks the scrollable section above AdBannerSpace; fillMaxSize bounds the height the inner
    // column is measured with, which verticalScroll needs.
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // safeDrawingPadding comes after verticalScroll, so the inset padding belongs to the
        // scrolled content and moves with it instead of shrinking the viewport.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .safeDrawingPadding(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Heading style shared by all three headings: orange, centred, size from
            // scaledSp(20f).
            Text(
                text = stringResource(appspe.swords.newmods.R.string.nadxak_nadxak_scr_modguide_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = 20.dp, end = 32.dp, bottom = 8.dp),
                color = Color(0xFFFF7A00),
                fontSize = scaledSp(20f),
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
            // Body style shared by all three texts: near-black, justified, size from
            // scaledSp(18f); the later bodies pad 32 dp on every side instead of 8 dp vertically.
            Text(
                text = stringResource(appspe.swords.newmods.R.string.nadxak_nadxak_scr_modguide_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = 8.dp, end = 32.dp, bottom = 8.dp),
                color = Color(0xFF050505),
                fontSize = scaledSp(18f),
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Justify
            )
            // The trailing lambda is the click handler handed to ActionButton.
            ActionButton(
                stringResource(appspe.swords.newmods.R.string.nadxak_nadxak_scr_mod3_btn_guide)
            ) {
                // Navigation is requested before the ad is shown, so the next screen is already
                // the target while the ad is up.
                navController.navigate("Mod4Scr")
                // Loads the data again the same way as at composition, so the click handler does
                // not depend on the earlier load still being there.
                if (ModStore.data == null) {
                    // Same name and mode as the composition-time read, here through the activity,
                    // which opens the same app preferences.
                    val preferences = mainActivity.getSharedPreferences("", Context.MODE_PRIVATE)
                    val string = preferences.getString("DATA", "")
                    ModStore.data = Gson().fromJson(string, AppData::class.java)
                }
                // Reads the flag when the click happens, not the ads value captured during
                // composition.
                if (ModStore.data!!.ads.enabled) {
                    // Appodeal.show takes an Activity, so the activity is passed rather than a
                    // Context; the tests see this call logged as "show 3".
                    Appodeal.show(mainActivity, 3)
                }
            }
            // navigateUp returns to whichever destination pushed this screen.
            BackButton(navController)
            // Second section, for mods, with the same heading and body styles as the first.
            Text(
                text = stringResource(appspe.swords.newmods.R.string.nadxak_nadxak_scr_guide_mods_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp, vertical = 8.dp),
                color = Color(0xFFFF7A00),
                fontSize = scaledSp(20f),
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(appspe.swords.newmods.R.string.nadxak_nadxak_scr_guide_mods_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
                color = Color(0xFF050505),
                fontSize = scaledSp(18f),
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Justify
            )
            // Third section, for maps, styled like the second.
            Text(
                text = stringResource(appspe.swords.newmods.R.string.nadxak_nadxak_scr_guide_maps_title),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp, vertical = 8.dp),
                color = Color(0xFFFF7A00),
                fontSize = scaledSp(20f),
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
            Text(
                text = stringResource(appspe.swords.newmods.R.string.nadxak_nadxak_scr_guide_maps_text),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(32.dp),
                color = Color(0xFF050505),
                fontSize = scaledSp(18f),
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Justify
            )
            // Leaves 24 dp after the last text, so it does not end flush with the bottom of the
            // scroll range.
            Spacer(
                Modifier
                    .fillMaxWidth()
                    .height(24.dp)
            )
        }
        // Sits outside the scrolling column, so it stays below the scrollable content instead of
        // scrolling with it.
        AdBannerSpace(ads)
    }
    // The key is constant, so the analytics event and the ad run once per entry into composition.
    LaunchedEffect(null) {
        // Only the analytics call is inside the try, so the banner below is still shown when
        // reporting throws.
        try {
            // The event name differs from the route name used elsewhere, so a search by route will
            // not find it.
            YandexMetrica.reportEvent("ModGuideScr")
        } catch (e: Exception) {
            // Analytics failures are ignored
        }
        // Uses ads as captured by the composition that launched the effect; with a constant key
        // the effect does not restart if the flag later changes.
        if (ads) {
            // Shown under the same condition as the 50 dp gap that AdBannerSpace reserves.
            Appodeal.show(mainActivity, Appodeal.BANNER_BOTTOM)
        }
    }
}
