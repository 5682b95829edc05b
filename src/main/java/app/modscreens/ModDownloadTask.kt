/*
 * Runs a blocking URL fetch off the UI thread and then returns the outcome as one posted
 * navigation step; the result crosses threads only through the captured downloaded flag.
 */
package app.modscreens

import android.os.Handler
import android.os.Looper
import androidx.navigation.NavController
import app.model.ModInfo
import appspe.swords.newmods.MainActivitynadxak
import java.io.File
import java.net.URL

/**
 * Downloads the mod's file into filesDir under the last '/' segment of its fileUri, the name that
 * Mod4Screen opens, then opens Mod3Scr in place of the download screen; a failed download goes
 * back to Mod1Scr instead. Navigation runs on the given (main) looper.
 */
class ModDownloadTask(
    private val navController: NavController,
    private val mod: ModInfo,
    private val looper: Looper,
    private val mainActivity: MainActivitynadxak,
) : Runnable {

    override fun run() {
        val downloaded = try {
            val file = File(mainActivity.filesDir, mod.fileUri.substringAfterLast('/'))
            URL(mod.fileUri).openStream().use { input -> file.outputStream().use { input.copyTo(it) } }
            true
        } catch (e: Exception) {
            false
        }
        Handler(looper).post {
            if (downloaded) navController.navigate("Mod3Scr", PopUpToMod2Action) else navController.navigateUp()
        }
    }
}
