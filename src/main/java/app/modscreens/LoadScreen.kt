/*
 * Shows a full-screen loading image with a bordered caption while the app's remote configuration
 * is fetched, then moves on to the main screen. LoadScreen draws the UI and, in a one-time effect,
 * starts analytics once per process through the MainActivitynadxak.metricaActivated flag before
 * calling fetchConfig. fetchConfig sends bundle and language headers to the backend. A failed call
 * or a non-2xx response makes showLoadError open a dialog whose button navigates to "LoadScr"
 * again, which restarts the whole sequence. On success the parsed AppData is stored in
 * ModStore.data and in shared preferences, ads start if the config enables them, and navigation to
 * "MainScr" clears the back stack.
 */
package app.modscreens

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.core.os.ConfigurationCompat
import androidx.core.os.LocaleListCompat
import androidx.navigation.NavHostController
import appspe.swords.newmods.Appnadxak
import appspe.swords.newmods.MainActivitynadxak
import appspe.swords.newmods.R
import com.appodeal.ads.Appodeal
import com.google.gson.Gson
import com.yandex.metrica.YandexMetrica
import com.yandex.metrica.YandexMetricaConfig
import app.model.AppData
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.store.ModStore
import app.theme.AppFontFamily
import app.dimens.scaledSp

@Composable
fun LoadScreen(
    navController: NavHostController, mainActivity: MainActivitynadxak,
) {
    // Because the image comes before the Column, it is drawn underneath the caption box as a
    // cropped backdrop.
    androidx.compose.foundation.Image(
        contentScale = ContentScale.Crop,
        painter = painterResource(R.drawable.dr_load),
        contentDescription = null,
        modifier = Modifier
            .fillMaxSize(),
    )

    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The outer padding keeps the border 16dp from the screen edges, and the inner padding
        // spaces the text away from the border and background.
        Column(
            modifier = Modifier
                .padding(horizontal = 16.dp)
                .border(1.dp, Color(0xFFFF8800), RoundedCornerShape(8.dp))
                .background(Color(0xFF050505), RoundedCornerShape(8.dp))
                .padding(horizontal = 28.dp, vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                stringResource(R.string.nadxak_nadxak_scr_load_text),
                textAlign = TextAlign.Center,
                color = Color(0xFFFF8800),
                fontSize = scaledSp(58f),
                fontFamily = AppFontFamily,
            )
        }
        // The parent Column centers the box and this spacer as one group, so the box sits 27dp
        // above the vertical center of the screen.
        Spacer(modifier = Modifier.height(54.dp))
    }


    // A constant key runs this block only once while the screen stays composed; navigating back to
    // "LoadScr" composes it again and reruns it.
    LaunchedEffect(key1 = null) {

        // The flag is kept on MainActivitynadxak rather than in this screen, so activation happens
        // only on the first visit in the process. The flag is set even when activation throws, so
        // a failed activation is not retried.
        if (!MainActivitynadxak.metricaActivated) {
            try {
                // Creating an extended library configuration.
                val config = YandexMetricaConfig
                    .newConfigBuilder(mainActivity.getString(R.string.nadxak_nadxak_appmetrica_key)).build()
                // Initializing the AppMetrica SDK.
                YandexMetrica.activate(mainActivity.application, config)
                // Automatic tracking of user activity.
                YandexMetrica.enableActivityAutoTracking(mainActivity.application)
            } catch (e: Exception) {

            }

            MainActivitynadxak.metricaActivated = true
        }
        // Each analytics call is wrapped so that an SDK exception cannot stop fetchConfig from
        // running.
        try {
            YandexMetrica.reportEvent("LoadScr")
        } catch (e: Exception) {

        }
        fetchConfig(navController, mainActivity)
    }
}

/**
 * The dialog is built on navController.context. Because it cannot be cancelled, its repeat button
 * is the only way out. That button navigates to "LoadScr" with the back stack cleared, which
 * composes LoadScreen again and repeats the fetch.
 */
fun showLoadError(navController: NavHostController, mainActivity: MainActivitynadxak) {


    try {
        YandexMetrica.reportEvent("LoadScr:LoadError")
    } catch (e: Exception) {

    }

    val builder: android.app.AlertDialog.Builder = android.app.AlertDialog.Builder(navController.context)
    builder.setTitle(mainActivity.getString(R.string.nadxak_nadxak_dg_load_err_title))
        .setMessage(mainActivity.getString(R.string.nadxak_nadxak_dg_load_err_subtitle))
        .setPositiveButton(mainActivity.getString(R.string.nadxak_nadxak_dg_load_err_repeat)) { _, _ ->
            navController.navigate("LoadScr", builder = NavOptionsAction)
        }
    val dialog: android.app.Dialog = builder.create()
    dialog.setCancelable(false)
    dialog.show()
}

fun fetchConfig(navController: NavHostController, mainActivity: MainActivitynadxak) {
    val languages: LocaleListCompat =
        ConfigurationCompat.getLocales(mainActivity.resources.configuration)

    // Only the language code of the first locale is sent, for example "en" for en-US.
    val language = languages.get(0)!!.language
    val map = hashMapOf<String, String>()
    map["Content-Type"] = "application/json; charset=UTF-8"
    // These headers go to api.fetch as a map, together with the backend URL taken from resources.
    map["X-BUNDLE"] = navController.context.packageName
    map["X-LANGUAGE"] = language


    Appnadxak.api.fetch(
        mainActivity.getString(R.string.nadxak_nadxak_backend_url), map
    )
        .enqueue(object : Callback<ResponseBody> {

            // Network-level errors, such as having no connection, end up here and show the retry
            // dialog.
            override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
                showLoadError(navController, mainActivity)
            }

            override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
                if (!response.isSuccessful) {
                    showLoadError(navController, mainActivity)
                    return
                }
                // The whole body is read into a string, and Gson then maps it onto AppData.
                val result = response.body()!!.string()

                val jsonResponse: AppData = Gson().fromJson(
                    result, AppData::class.java
                )

                // Keep the received config in memory and persist it as JSON.
                val context = navController.context
                // The store is set before preferences are written, so later screens read the
                // freshly fetched config. commit() writes synchronously and returns only after the
                // write is done.
                ModStore.data = jsonResponse
                val sharedPreferences = context.getSharedPreferences("", Context.MODE_PRIVATE)
                val json = Gson().toJson(ModStore.data)
                val preferencesEditor = sharedPreferences.edit()
                preferencesEditor.putString("DATA", json)
                preferencesEditor.commit()

                if (ModStore.data == null) {
                    val preferences = mainActivity.getSharedPreferences("", Context.MODE_PRIVATE)
                    ModStore.data = Gson().fromJson(
                        preferences.getString("DATA", ""),
                        AppData::class.java
                    )
                }


                // Banner size options are set before initialize, and ads start only when the
                // fetched config's ads.enabled is true.
                if (ModStore.data!!.ads.enabled) {

                    Appodeal.set728x90Banners(false)
                    Appodeal.setSmartBanners(false)
                    Appodeal.initialize(
                        mainActivity,
                        mainActivity.getString(R.string.nadxak_nadxak_appodeal_key),
                        7,
                        true
                    )

                }

                // Navigation is posted to the main looper's queue. The analytics event is posted
                // 500 ms later, so it is sent after the switch to "MainScr" has been queued.
                val mainLooper = Looper.getMainLooper()
                Thread {
                    Handler(mainLooper).post {
                        navController.navigate("MainScr", NavOptionsAction)
                        Handler(mainLooper).postDelayed(Runnable {
                            try {
                                YandexMetrica.reportEvent("LoadScr:OpenMainScrFromLoad")
                            } catch (e: Exception) {

                            }
                        }, 500)

                    }
                }.start()
            }
        })
}
