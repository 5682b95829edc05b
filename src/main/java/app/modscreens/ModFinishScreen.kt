/*
 * Draws the last page of the mod flow for the mod at AppState.modIndex, restoring that index from
 * preferences when it is -1. The page has scrolling details, then a fixed message, a button to the
 * home route, a back button and an ad slot. The ad flag and the mods list come from
 * ModStore.getData during composition, and the entry effect requests the bottom banner from that
 * same flag. Unlike the other mod screens, the details column has no weight and applies
 * safeDrawingPadding.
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
import coil.compose.AsyncImage
import com.appodeal.ads.Appodeal
import com.yandex.metrica.YandexMetrica
import app.navui.ActionButton
import app.navui.AdBannerSpace
import app.navui.BackButton
import app.state.AppState
import app.store.ModStore
import app.theme.AppFontFamily
import app.dimens.scaledSp

/**
 * Final screen for the selected mod. It shows the mod's name, description and first image, then
 * offers a way back to the main screen.
 */
@Composable
fun ModFinishScreen(navController: NavController, mainActivity: MainActivitynadxak) {
    // The ad flag is read with the composition-local context and the mods list with the
    // controller's context, both through ModStore.getData.
    val ads = ModStore.getData(LocalContext.current).ads.enabled
    val mods = ModStore.getData(navController.context).mods
    // This context is used only for the index restore below.
    val context = navController.context
    // The selected mod index is read from preferences only once and then cached
    if (AppState.modIndex == -1) {
        val preferences = context.getSharedPreferences("", Context.MODE_PRIVATE)
        // Falls back to index 0 when no index was saved. The stored value is not checked against
        // the size of the mods list.
        AppState.modIndex = preferences.getInt("THIS_M_INDEX", 0)
    }
    // Indexing needs 0 <= AppState.modIndex < mods.size, or this list access throws.
    val mod = mods[AppState.modIndex]
    // Crop fills the screen while keeping the aspect ratio, unlike the stretched FillBounds on the
    // other mod screens.
    Image(
        painter = painterResource(appspe.swords.newmods.R.drawable.dr_bg_2),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // Drawn after the background image so this half-transparent tint (alpha 0x80) sits on top of
    // it.
    Spacer(
        Modifier
            .fillMaxSize()
            .background(Color(0x80FFFBF6))
    )
    Column(
        modifier = Modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // safeDrawingPadding keeps the details out of system bar and cutout areas; it applies only
        // to this scroll column, not to the controls below it.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .safeDrawingPadding()
        ) {
            Text(
                text = mod.title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 32.dp, top = 20.dp, end = 32.dp, bottom = 8.dp),
                color = Color(0xFFFF7A00),
                fontSize = scaledSp(20f),
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
            Text(
                text = mod.description,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp, vertical = 8.dp),
                color = Color(0xFF050505),
                fontSize = scaledSp(16f),
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Justify
            )
            // A mod with no images throws here, as on the other mod screens. Crop keeps the
            // image's aspect ratio inside the padded, rounded box.
            AsyncImage(
                model = mod.images[0],
                contentDescription = null,
                modifier =
                    Modifier.padding(horizontal = 32.dp, vertical = 0.dp)
                        .clip(RoundedCornerShape(8.dp)).fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(appspe.swords.newmods.R.string.nadxak_nadxak_scr_modfinish_text),
            modifier = Modifier
                .fillMaxWidth()
                .padding(32.dp),
            color = Color(0xFF050505),
            fontSize = scaledSp(16f),
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Start
        )
        ActionButton(
            stringResource(appspe.swords.newmods.R.string.nadxak_nadxak_scr_modfinish_btn)
        ) {
            // Popping up to and including MainScr before navigating leaves one MainScr on the back
            // stack instead of stacking another copy.
            navController.navigate("MainScr") {
                popUpTo("MainScr") { inclusive = true }
            }
        }
        BackButton(navController)
        Spacer(
            Modifier
                .fillMaxWidth()
                .height(24.dp)
        )
        // The slot gets the same ads value that the entry effect uses, so the banner slot and the
        // banner request agree.
        AdBannerSpace(ads)
    }
    // The key is constant, so this runs once when the screen enters composition and not on every
    // recomposition.
    LaunchedEffect(null) {
        try {
            YandexMetrica.reportEvent("ModFinishScr")
        } catch (e: Exception) {
            // Analytics failures are ignored
        }
        // Uses the ads flag that was read during composition.
        if (ads) {
            Appodeal.show(mainActivity, Appodeal.BANNER_BOTTOM)
        }
    }
}
