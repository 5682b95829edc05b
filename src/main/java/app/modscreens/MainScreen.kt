/*
 * Builds the home catalogue: a two-column grid with one card per entry of the cached mods list,
 * each card showing the mod's first image and its title. A tap stores the chosen index in
 * AppState.modIndex and in preferences under "THIS_M_INDEX", navigates to Mod1Scr and may show an
 * ad; the mod screens later read that index back. Like the other screens, it refills ModStore.data
 * from the "DATA" JSON when the cache is empty, here in the body, in the grid builder and in each
 * click. The entry effect reports the screen to analytics and asks for the bottom banner when ads
 * were enabled at composition.
 */
package app.modscreens

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import appspe.swords.newmods.MainActivitynadxak
import appspe.swords.newmods.R

import coil.compose.AsyncImage

import com.appodeal.ads.Appodeal
import com.yandex.metrica.YandexMetrica
import com.google.gson.Gson

import app.store.ModStore
import app.model.AppData
import app.navui.NavigationMenu
import app.navui.AdBannerSpace
import app.state.AppState
import app.theme.AppFontFamily
import app.dimens.scaledSp

/**
 * Item looks up its mod through ModStore.getData with the controller's context, while its click
 * handler reloads ModStore.data directly.
 */
@Composable
fun Item(index: Int, navController: NavController, mainActivity: MainActivitynadxak) {
    // Throws if index is past the end of mods; the grid only passes indexes below the mods size
    // read when it was built.
    val modInfo = ModStore.getData(navController.context).mods[index]

    // The fixed 152dp height splits into a 116dp image and a 36dp title strip (116 + 36 = 152), so
    // every card has the same height.
    Card(
        modifier = Modifier
            .padding(horizontal = 4.dp, vertical = 8.dp)
            .height(152.dp)
            .clip(RoundedCornerShape(8.dp))
            .clickable {
                // The index is saved in memory first and then in preferences, so the mod screens
                // can restore it from storage when AppState.modIndex is -1.
                AppState.modIndex = index
                val sharedPreferences = navController.context.getSharedPreferences("", Context.MODE_PRIVATE)
                // This apply is Kotlin's scope function; the write happens in commit(), which
                // stores the index synchronously before navigating.
                sharedPreferences.edit().apply {
                    putInt(
                        "THIS_M_INDEX",
                        AppState.modIndex
                    )
                }.commit()
                // Navigation is requested before the ad check, so the ad is asked for while the
                // mod screen is already opening.
                navController.navigate("Mod1Scr")

                // The click can fire after the shared data was cleared, so it is reloaded from the
                // "DATA" preference first; the !! below still throws if that string is missing or
                // does not parse.
                if (ModStore.data == null) {
                    val sharedPreferences2 = mainActivity.getSharedPreferences("", Context.MODE_PRIVATE)
                    val str = sharedPreferences2.getString("DATA", "")
                    ModStore.data = Gson().fromJson(str, AppData::class.java)
                }

                if (ModStore.data!!.ads.enabled) {
                    Appodeal.show(mainActivity, 3)
                }
            },
        elevation = 8.dp
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // Throws if a mod has no images.
            AsyncImage(
                model = modInfo.images[0],
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().height(116.dp),
                contentScale = ContentScale.Crop
            )

            // The title strip is 36dp tall with 4dp of padding above and below, which leaves 28dp
            // for one line; a longer title ends in an ellipsis.
            Column(
                modifier = Modifier
                    .height(36.dp)
                    .fillMaxWidth()
                    .background(Color(0xFFFFC896))
                    .padding(horizontal = 8.dp, vertical = 4.dp),
                verticalArrangement = Arrangement.Center
            ) {
                //name
                Text(
                    text = modInfo.title,
                    color = Color(0xFF050505),
                    fontSize = scaledSp(14f),
                    fontFamily = AppFontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
    }
}


/**
 * The config is read up front so the banner flag is known before the grid is built.
 */
@Composable
fun MainScreen(navController: NavController, mainActivity: MainActivitynadxak) {
    val context = LocalContext.current
    if (ModStore.data == null) {
        val sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE)
        val str = sharedPreferences.getString("DATA", "")
        ModStore.data = Gson().fromJson(str, AppData::class.java)
    }
    // Read once per composition; AdBannerSpace and the effect below use this value.
    val isAd = ModStore.data!!.ads.enabled

    Image(
        painter = painterResource(R.drawable.dr_bg_1),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // Alpha 0x80 is 128 of 255, about half, so the background image shows through this tint.
    Spacer(Modifier.fillMaxSize().background(Color(0x80FFFBF6), RectangleShape))

    Column(modifier = Modifier.fillMaxSize()) {
        NavigationMenu(0, navController)

        //Grid
        val horizontal = 28.dp
        val vertical = 8.dp
        // Order is start, top, end, bottom: 28dp at the sides, 8dp above and below.
        val paddingXY = PaddingValues(
            horizontal,
            vertical,
            horizontal,
            vertical
        )

        // Two fixed columns share the width left after 28dp of padding on each side; on a
        // 360dp-wide screen each column gets about (360 − 56) / 2 = 152dp.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier.fillMaxWidth().safeDrawingPadding(),
            contentPadding = paddingXY
        ) {
            // The grid content lambda runs apart from the body above, so the same null check and
            // reload is repeated here before reading the size.
            if (ModStore.data == null) {
                val sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE)
                val str = sharedPreferences.getString("DATA", "")
                ModStore.data = Gson().fromJson(str, AppData::class.java)
            }

            // The grid only receives a count, and each Item looks its mod up again by index, so
            // the list must not shrink between those two reads.
            val length = ModStore.data!!.mods.size

            // A size of zero leaves the grid empty.
            items(length) { index -> Item(index, navController, mainActivity) }
        }

        AdBannerSpace(isAd)
    }

    // The null key makes this run once when MainScreen enters composition, not on every
    // recomposition.
    LaunchedEffect(null) {
        try {
            YandexMetrica.reportEvent("MainScr")
        } catch (e: Exception) {
            // analytics failures are ignored
        }
        // This uses isAd from composition, rather than reloading ModStore.data as the card clicks
        // do.
        if (isAd) {
            Appodeal.show(mainActivity, Appodeal.BANNER_BOTTOM)
        }
    }
}
