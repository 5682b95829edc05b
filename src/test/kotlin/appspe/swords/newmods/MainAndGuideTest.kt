/*
 * Robolectric tests of the main screen and the guide screens, all against the backend process. The
 * first test checks that tapping a mod stores its list position and logs one screen event and
 * banner. The others go from the main guide into the mods and maps guides and check that Back
 * lands where expected. A guide opened from the other guide replaces it, so one Back returns to
 * the main guide.
 */
package appspe.swords.newmods

import android.content.Context
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class MainAndGuideTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * These texts must match the app's string resources exactly, or the display assertions fail.
     */
    private val guideText = "How to add mods and maps to the game."
    private val modsGuideText = "Download a mod, then open it in the game to add it."
    private val mapsGuideText = "Download a map, then open it in the game to import the world."

    /**
     * Callers run this inside backendStandIn, so there is a config to load; waiting for "Stone
     * Castle" shows the list is filled before Guide is tapped.
     */
    private fun openGuide(): ActivityScenario<MainActivitynadxak> {
        val app = launchApp()
        compose.waitForText("Stone Castle")
        compose.onNodeWithText("Guide").performClick()
        compose.onNodeWithText(guideText).assertIsDisplayed()
        return app
    }

    @Test
    fun tapOnAModStoresItsIndexAndOpensIt() {
        backendStandIn().use {
            val app = launchApp()
            compose.waitForText("Stone Castle")
            compose.onNodeWithText("Diamond Sword").assertIsDisplayed()
            // Once for the screen, not once per grid cell
            assertEquals(1, events().count { it == "reportEvent MainScr" })
            // The main screen logs exactly one "show 8" entry.
            assertEquals(1, ads().count { it == "show 8" })
            compose.onNodeWithText("Stone Castle").performClick()
            compose.onNodeWithText("A castle of stone and a map to explore it.").assertIsDisplayed()
            // Stone Castle is second in the list, so index 1 is stored under THIS_M_INDEX.
            assertEquals(1, app.read { it.getSharedPreferences("", Context.MODE_PRIVATE).getInt("THIS_M_INDEX", -1) })
            assertTrue(events().containsAll(listOf("reportEvent MainScr", "reportEvent Mod1Scr")))
            // "show 3" appears only after the tap.
            assertTrue(ads().containsAll(listOf("show 3", "show 8")))
        }
    }

    @Test
    fun guideButtonsReachBothGuidesAndBack() {
        backendStandIn().use {
            val app = openGuide()
            compose.onNodeWithText("Mods guide").performClick()
            compose.onNodeWithText(modsGuideText).assertIsDisplayed()
            // Back from the mods guide returns to the main guide, which the next click relies on.
            app.back()
            compose.onNodeWithText("Maps guide").performClick()
            compose.onNodeWithText(mapsGuideText).assertIsDisplayed()
            // A second Back ends on the main guide again, not on the mods guide.
            app.back()
            compose.onNodeWithText(guideText).assertIsDisplayed()
            val screens = listOf("GuideScr", "GuideModsScr", "GuideMapsScr")
            assertTrue(events().containsAll(screens.map { "reportEvent $it" }))
        }
    }

    @Test
    fun modsGuideOpensTheMapsGuideInItsPlace() {
        backendStandIn().use {
            val app = openGuide()
            compose.onNodeWithText("Mods guide").performClick()
            // Opening the maps guide from the mods guide replaces it on the back stack.
            compose.onNodeWithText("Maps guide").performClick()
            compose.onNodeWithText(mapsGuideText).assertIsDisplayed()
            app.back()
            compose.onNodeWithText(guideText).assertIsDisplayed()
        }
    }

    @Test
    fun mapsGuideOpensTheModsGuideInItsPlace() {
        backendStandIn().use {
            val app = openGuide()
            compose.onNodeWithText("Maps guide").performClick()
            compose.onNodeWithText("Mods guide").performClick()
            compose.onNodeWithText(modsGuideText).assertIsDisplayed()
            // One Back from the replaced guide lands on the main guide.
            app.back()
            compose.onNodeWithText(guideText).assertIsDisplayed()
        }
    }
}
