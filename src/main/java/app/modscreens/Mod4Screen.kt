/*
 * Renders the install step for the mod at AppState.modIndex with the same layout as the detail
 * step, but its button hands the mod's file to another app found by package name. The extension of
 * the last path segment of mod.fileUri decides whether a FileProvider content Uri for a same-named
 * file in filesDir is attached or the app is just launched. The button moves to the finish route
 * only when no exception is thrown; otherwise a toast is shown and the screen stays. As on the
 * detail step, the index is restored from preferences while it is -1, and entering composition
 * reports an event and may show a bottom banner.
 */
package app.modscreens

import android.content.Context
import android.content.Intent
import android.widget.Toast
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
import androidx.core.content.FileProvider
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
import java.io.File

/**
 * Takes the controller used for routing and the activity the banner is shown on; the controller's
 * context backs the preference read, the store, the FileProvider and startActivity.
 */
@Composable
fun Mod4Screen(navController: NavController, mainActivity: MainActivitynadxak) {
    val ctx = navController.context
    val ads = ModStore.getData(LocalContext.current).ads.enabled
    val modsList = ModStore.getData(ctx).mods
    // -1 means unset; the saved THIS_M_INDEX value, defaulting to 0, is written back into AppState
    // so this runs only while the index is -1.
    if (AppState.modIndex == -1) {
        val sharPref = ctx.getSharedPreferences("", Context.MODE_PRIVATE)
        AppState.modIndex = sharPref.getInt("THIS_M_INDEX", 0)
    }
    // AppState.modIndex must be a valid position in modsList, or this lookup throws.
    val mod = modsList[AppState.modIndex]

    // Emitted before the Column, so in a stacking parent the background and overlay lie beneath
    // the content.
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
        // Only this inner column scrolls; the text, button and banner space below stay in place.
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
            // images must hold at least one entry; the first one is the image source.
            AsyncImage(
                mod.images[0],
                null,
                Modifier.padding(horizontal = 32.dp, vertical = 0.dp).clip(RoundedCornerShape(8.dp)).fillMaxWidth(),
                contentScale = ContentScale.Crop
            )
        }
        Spacer(Modifier.height(8.dp))
        Text(
            text = stringResource(R.string.nadxak_nadxak_scr_mod4_text),
            modifier = Modifier.fillMaxWidth().padding(32.dp),
            color = Color(0xFF050505),
            fontSize = scaledSp(16f),
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Start
        )
        // Opens the mod file in Minecraft; moves on to the finish screen only if that worked
        ActionButton(stringResource(R.string.nadxak_nadxak_scr_mod4_btn)) {
            // The try block is an expression: true when a start request was sent, false from the
            // catch, and the result decides navigation below.
            val fileStringUri = mod.fileUri
            try {
                val fileExtension = File(fileStringUri.split("/")[fileStringUri.split("/").size-1]).name.let { name ->
                    val lastDotIndex = name.lastIndexOf('.')
                    if (lastDotIndex == -1) "" else name.substring(lastDotIndex + 1)
                }

                // Matching is case-sensitive, so "PACK.MCPACK" falls into the else branch and no
                // file is attached.
                when (fileExtension) {
                    "mcpack", "mcworld", "mctemplate", "mcaddon" -> {
                        // getLaunchIntentForPackage returns null when the package has no launch
                        // activity, for instance when it is not installed; the !! then throws and
                        // the catch shows the toast.
                        val enableRPIntent = ctx.packageManager.getLaunchIntentForPackage("com.mojang.minecraftpe")!!
                        enableRPIntent.action = Intent.ACTION_VIEW
                        // The Uri points at a file of the same name in filesDir, so that file must
                        // already exist there; getUriForFile throws if the provider with this
                        // authority does not cover that path.
                        val fileUri = FileProvider.getUriForFile(
                            ctx,
                            "${ctx.packageName}.provider",
                            File(ctx.filesDir, File(fileStringUri.split("/")[fileStringUri.split("/").size-1]).name)
                        )
                        enableRPIntent.data = fileUri
                        // Read permission lets the receiving app open the content Uri; the
                        // assignment replaces any flags the launch intent already carried.
                        enableRPIntent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK
                        ctx.startActivity(enableRPIntent)
                    }
                    else -> {
                        // Any other extension only opens the app, with no data attached.
                        val enableRPIntent = ctx.packageManager.getLaunchIntentForPackage("com.mojang.minecraftpe")!!
                        enableRPIntent.action = Intent.ACTION_VIEW
                        ctx.startActivity(enableRPIntent)
                    }
                }
                true
            } catch (e: Exception) {
                // Every exception in the block, not only a missing app, ends here with the same
                // toast.
                Toast.makeText(ctx, ctx.getString(R.string.nadxak_nadxak_scr_mod4_no_mcpe), Toast.LENGTH_SHORT).show()
                false
            }
            .takeIf { it }?.apply {
                navController.navigate("ModFinishScr")
            }
        }
        BackButton(navController)
        Spacer(Modifier.fillMaxWidth().height(24.dp))
        // Uses the same flag that decides whether the effect shows the bottom banner.
        AdBannerSpace(ads)
    }
    // The constant key runs this once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(null) {
        // Reporting failures are swallowed so the banner call still runs.
        try {
            YandexMetrica.reportEvent("Mod4Scr")
        } catch (e: Exception) {
        }
        if (ads) Appodeal.show(mainActivity, Appodeal.BANNER_BOTTOM)
    }
}
