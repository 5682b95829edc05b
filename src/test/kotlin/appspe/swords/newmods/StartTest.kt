package appspe.swords.newmods

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.printToString
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class StartTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    @Test
    fun firstRunShowsThePrivacyPolicy() {
        launchApp(policyAccepted = false)
        compose.onNodeWithText("Before you go on, please read and accept our privacy policy.").assertIsDisplayed()
    }

    @Test
    fun laterRunLoadsTheStandInsMods() {
        backendStandIn().use {
            launchApp()
            compose.waitForText("Diamond Sword")
            compose.onNodeWithText("Stone Castle").assertIsDisplayed()
            // What the README's start command shows of the main screen
            println(compose.onRoot().printToString())
        }
    }
}
