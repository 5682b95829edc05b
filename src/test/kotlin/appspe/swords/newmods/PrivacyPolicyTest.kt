package appspe.swords.newmods

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

@RunWith(AndroidJUnit4::class)
class PrivacyPolicyTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun acceptStoresTheChoiceAndOpensTheLoadScreenAlone() {
        // A failing backend keeps the app on the load screen, behind its error dialog.
        mockBackend(MockResponse().setResponseCode(500)).use {
            val app = launchApp(policyAccepted = false)
            compose.onNodeWithText("Accept").performClick()
            compose.waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
            compose.onNodeWithText("Loading…").assertIsDisplayed()
            val prefs = app.read { it.getSharedPreferences("", Context.MODE_PRIVATE) }
            assertFalse(prefs.getBoolean("IS_PP", true))
            assertTrue(app.back())
        }
    }

    @Test
    fun readOpensThePolicyPage() {
        val app = launchApp(policyAccepted = false)
        compose.onNodeWithText("Read").performClick()
        val intent = app.read { shadowOf(it).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("http://127.0.0.1:18765/files/privacy.html"), intent.data)
    }
}
