/*
 * Robolectric tests of the mod flow from a tapped mod through download, Mod3Scr, the mod guide,
 * Mod4Scr and the install button to the finish screen. downloadMod and openMod4 chain these steps.
 * Checks cover the written file's bytes against the backend's file, and Back skipping the popped
 * Mod2Scr. They also cover the view intent for a .mcpack with its content URI and read grant, and
 * a plain game start for another file type. A failed download and a missing game are tested too.
 */
package appspe.swords.newmods

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import okhttp3.mockwebserver.MockResponse
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(AndroidJUnit4::class)
class ModFlowTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    /**
     * Must match the app's string resources, or the display checks fail.
     */
    private val mod1Text = "Tap download to get this mod."
    private val mod2Text = "The mod is downloading, please wait."
    private val mod4Text = "Tap install to open the mod in the game."

    /** From the start, through Mod1Scr's download of the mod with that title, to Mod3Scr. */
    private fun downloadMod(title: String): ActivityScenario<MainActivitynadxak> {
        val app = launchApp()
        compose.waitForText(title)
        compose.onNodeWithText(title).performClick()
        compose.onNodeWithText(mod1Text).assertIsDisplayed()
        compose.onNodeWithText("Download").performClick()
        // The download runs asynchronously, so the test waits for Mod3Scr's button.
        compose.waitForText("Install guide")
        return app
    }

    /** On to Mod4Scr through the mod guide. */
    private fun openMod4(title: String): ActivityScenario<MainActivitynadxak> {
        val app = downloadMod(title)
        // "Install guide" labels both Mod3Scr's button and the guide screen's button; each click
        // finds one node because only the current screen is in the tree.
        compose.onNodeWithText("Install guide").performClick()
        compose.onNodeWithText("Installing the mod").assertIsDisplayed()
        compose.onNodeWithText("Install guide").performClick()
        compose.onNodeWithText(mod4Text).assertIsDisplayed()
        return app
    }

    @Test
    fun downloadWritesTheFileAndOpensMod3InPlaceOfMod2() {
        backendStandIn().use {
            val app = downloadMod("Diamond Sword")
            compose.onNodeWithText("The mod is downloaded. Read the guide before installing.").assertIsDisplayed()
            // The expected file name in the app's files directory for this mod.
            val file = app.read { File(it.filesDir, "diamond_sword.mcpack") }
            assertArrayEquals(File("stubs/backend/files/diamond_sword.mcpack").readBytes(), file.readBytes())
            // Back from Mod3Scr reaches Mod1Scr, since Mod2Scr was popped.
            app.back()
            compose.onNodeWithText(mod1Text).assertIsDisplayed()
        }
    }

    @Test
    fun failedDownloadGoesBackToMod1() {
        // MOCK_CONFIG's file URL is answered with 404, so the download fails.
        mockBackend(MockResponse().setBody(MOCK_CONFIG)).use {
            launchApp()
            compose.waitForText("Mock Mod")
            compose.onNodeWithText("Mock Mod").performClick()
            compose.onNodeWithText("Download").performClick()
            // The download screen goes once the failed download went back.
            compose.waitFor { "reportEvent Mod2Scr" in events() && !compose.exists(mod2Text) }
            compose.onNodeWithText(mod1Text).assertIsDisplayed()
            // Mod3Scr was never reached.
            compose.onNodeWithText("Install guide").assertDoesNotExist()
        }
    }

    @Test
    fun installOpensTheModInMinecraftThenFinishes() {
        backendStandIn().use {
            // Registered before the flow, so the install button finds a launchable game.
            installMinecraft()
            val app = openMod4("Diamond Sword")
            compose.onNodeWithText("Install").performClick()
            // nextStartedActivity takes the intent the app started from Robolectric's queue.
            val intent = app.read { shadowOf(it).nextStartedActivity }
            assertEquals(Intent.ACTION_VIEW, intent.action)
            assertEquals("com.mojang.minecraftpe", intent.component?.packageName)
            assertEquals(Uri.parse("content://appspe.swords.newmods.provider/files/diamond_sword.mcpack"), intent.data)
            // The read grant lets the game open the content URI.
            assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
            // Reads through the app's own content resolver, checking that the provider serves the
            // downloaded bytes.
            val served = app.read { it.contentResolver.openInputStream(intent.data!!)!!.use { input -> input.readBytes() } }
            assertArrayEquals(File("stubs/backend/files/diamond_sword.mcpack").readBytes(), served)
            compose.onNodeWithText("The mod is installed. Enjoy!").assertIsDisplayed()
            compose.onNodeWithText("More mods").performClick()
            compose.onNodeWithText("Stone Castle").assertIsDisplayed()
            // The finish screen's button leaves the main screen as the only back-stack entry.
            assertTrue(app.back())
            val screens = listOf("Mod1Scr", "Mod2Scr", "Mod3Scr", "ModGuideScr", "Mod4Scr", "ModFinishScr")
            assertTrue(events().containsAll(screens.map { "reportEvent $it" }))
            // At least one "show 8" for each screen in the flow.
            assertTrue(ads().count { it == "show 8" } >= screens.size)
        }
    }

    @Test
    fun installOfAnotherFileTypeStartsMinecraftAlone() {
        backendStandIn().use {
            installMinecraft()
            val app = openMod4("Stone Castle")
            compose.onNodeWithText("Install").performClick()
            val intent = app.read { shadowOf(it).nextStartedActivity }
            assertEquals("com.mojang.minecraftpe", intent.component?.packageName)
            // Stone Castle's file is another type, so the game starts without a data URI.
            assertNull(intent.data)
            compose.onNodeWithText("The mod is installed. Enjoy!").assertIsDisplayed()
        }
    }

    @Test
    fun installWithoutMinecraftShowsTheToastAndStays() {
        backendStandIn().use {
            val app = openMod4("Diamond Sword")
            compose.onNodeWithText("Install").performClick()
            assertEquals("The game is not installed", ShadowToast.getTextOfLatestToast())
            // Nothing was started when the game package is absent.
            assertNull(app.read { shadowOf(it).nextStartedActivity })
            compose.onNodeWithText(mod4Text).assertIsDisplayed()
        }
    }
}
