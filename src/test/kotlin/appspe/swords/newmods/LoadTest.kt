/*
 * Robolectric tests of the start-up load. A successful fetch from the backend process stores the
 * config JSON under "DATA" and leaves the main screen as the only back-stack entry. A 500 answer
 * from MockWebServer shows a non-cancelable dialog whose button fetches again, and no server at
 * all also ends in that dialog.
 */
package appspe.swords.newmods

import android.app.AlertDialog
import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.model.AppData
import com.google.gson.Gson
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(AndroidJUnit4::class)
class LoadTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun loadKeepsTheConfigAndOpensTheMainScreenAlone() {
        // Runs against the backend process, whose config lists the two titles checked below.
        backendStandIn().use {
            val app = launchApp()
            compose.waitForText("Diamond Sword")
            // Reads the raw "DATA" JSON on the activity's thread and parses it with the app's own
            // AppData model.
            val json = app.read { it.getSharedPreferences("", Context.MODE_PRIVATE).getString("DATA", null) }
            assertEquals(listOf("Diamond Sword", "Stone Castle"), Gson().fromJson(json, AppData::class.java).mods.map { it.title })
            // Ads were initialised here, unlike the MockWebServer test, whose config has them off.
            assertTrue(ads().any { it.startsWith("initialize") })
            // Moves the main looper's clock on by 500 ms, so tasks posted with a delay up to then
            // run before the event is checked.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
            assertTrue("reportEvent LoadScr:OpenMainScrFromLoad" in events())
            // Finishing on one Back shows the main screen was the only back-stack entry.
            assertTrue(app.back())
        }
    }

    @Test
    fun errorAnswerShowsADialogWhoseButtonLoadsAgain() {
        // The first config request gets 500 and the retry gets MOCK_CONFIG.
        mockBackend(MockResponse().setResponseCode(500), MockResponse().setBody(MOCK_CONFIG)).use { server ->
            launchApp()
            compose.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
            // takeRequest returns the earliest recorded request, the one answered with 500.
            val request = server.takeRequest()
            assertEquals("appspe.swords.newmods", request.getHeader("X-BUNDLE"))
            assertEquals("en", request.getHeader("X-LANGUAGE"))
            assertEquals("application/json; charset=UTF-8", request.getHeader("Content-Type"))
            assertTrue("reportEvent LoadScr:LoadError" in events())
            val dialog = ShadowAlertDialog.getLatestAlertDialog()
            // Not cancelable, so only its button closes it.
            assertFalse(shadowOf(dialog).isCancelable)
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
            // Waits for the retried fetch to reach the main screen.
            compose.waitForText("Mock Mod")
            // The mock's config has ads off, so the ad service is never started.
            assertTrue(ads().none { it.startsWith("initialize") })
        }
    }

    @Test
    fun unreachableBackendShowsTheDialog() {
        // No server is started, so the connection fails and the error path runs.
        launchApp()
        compose.waitFor { ShadowAlertDialog.getLatestAlertDialog()?.isShowing == true }
        assertTrue("reportEvent LoadScr:LoadError" in events())
    }
}
