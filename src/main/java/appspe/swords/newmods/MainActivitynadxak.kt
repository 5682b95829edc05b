/*
 * Launch activity that picks the start route from the stored IS_PP flag and hands it, together
 * with itself, to AppNavHost.
 */
package appspe.swords.newmods

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.navigation.AppNavHost

class MainActivitynadxak : ComponentActivity() {

    /**
     * A companion var, so it lives for the process and stays true when the activity is recreated.
     */
    companion object {
        // Set once the analytics service was activated, so LoadScreen activates it only once.
        var metricaActivated = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The privacy policy comes first until it was accepted, which stores IS_PP = false.
        val start = if (getSharedPreferences("", MODE_PRIVATE).getBoolean("IS_PP", true)) "PpScr" else "LoadScr"
        // IS_PP defaults to true when never written, so a fresh install starts at PpScr.
        setContent { AppNavHost(start, this) }
    }
}
