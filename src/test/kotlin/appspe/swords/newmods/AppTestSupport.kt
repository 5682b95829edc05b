/*
 * Robolectric test helpers. They start either the local backend process or a MockWebServer with
 * scripted config answers, and launch the activity with the singletons reset and the policy flag
 * preset. They also run code on the activity's thread, wait on Compose while draining the main
 * looper, and read ad and analytics calls back from messages logged under fixed tags.
 * installMinecraft registers a launchable game package for the install tests.
 */
package appspe.swords.newmods

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.state.AppState
import app.store.ModStore
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.Closeable
import java.io.File

/** Starts the backend stand-in (stubs/backend) on the backend URL's port; closing stops it. */
fun backendStandIn(): Closeable {
    // Runs the backend's Java source directly with the current JVM's java binary; the path is
    // relative, so tests must run with the module root as working directory. Merging stderr means
    // a startup error line also ends the wait below.
    val process = ProcessBuilder(File(System.getProperty("java.home"), "bin/java").path, "stubs/backend/Backend.java")
        .redirectErrorStream(true)
        .start()
    // It prints one line once it listens.
    process.inputStream.bufferedReader().readLine()
    // Closing stops the process and waits until it has exited, so the next test does not start
    // while it still listens.
    return Closeable {
        process.destroy()
        process.waitFor()
    }
}

/**
 * Ads are off, and the file URL's path is not /config/, so mockBackend answers it with 404, which
 * failedDownloadGoesBackToMod1 relies on.
 */
const val MOCK_CONFIG = """{"ads":{"enabled":false},"mods":[{"title":"Mock Mod","description":"From the mock.",
    "images":["http://127.0.0.1:18765/files/mock.png"],"fileUri":"http://127.0.0.1:18765/files/missing.mcpack"}]}"""

/** A MockWebServer on the backend URL's port whose config path gives the answers in turn, the last one again. */
fun mockBackend(vararg answers: MockResponse): MockWebServer {
    var next = 0
    val server = MockWebServer()
    server.dispatcher = object : Dispatcher() {
        // next counts /config/ requests only; with answers (500, config) the first gets 500 and
        // every later one the config, since minOf caps the index at answers.size - 1.
        override fun dispatch(request: RecordedRequest) =
            if (request.path == "/config/") answers[minOf(next++, answers.size - 1)] else MockResponse().setResponseCode(404)
    }
    // Same port as the file URLs in MOCK_CONFIG; start fails if another server still holds it.
    server.start(18765)
    return server
}

/** Starts the app as the host does, with the privacy policy accepted before unless told. */
fun launchApp(policyAccepted: Boolean = true): ActivityScenario<MainActivitynadxak> {
    // Both singletons outlive a test in the shared JVM, so they are reset; otherwise a cached
    // config would carry over from an earlier test.
    ModStore.data = null
    AppState.modIndex = -1
    val context = ApplicationProvider.getApplicationContext<Context>()
    // commit finishes before launch, so onCreate reads IS_PP false and starts at LoadScr; with
    // false nothing is written and the default true leads to PpScr.
    if (policyAccepted) context.getSharedPreferences("", Context.MODE_PRIVATE).edit().putBoolean("IS_PP", false).commit()
    return ActivityScenario.launch(MainActivitynadxak::class.java)
}

/**
 * onActivity runs the block on the main thread and returns after it, so result is set when read;
 * the unchecked cast lets T be nullable.
 */
fun <T> ActivityScenario<MainActivitynadxak>.read(block: (MainActivitynadxak) -> T): T {
    var result: T? = null
    onActivity { result = block(it) }
    @Suppress("UNCHECKED_CAST")
    return result as T
}

/** Presses Back; true when that finished the activity, that is when the screen was the only entry. */
fun ActivityScenario<MainActivitynadxak>.back(): Boolean = read {
    // Dispatched like a system Back; isFinishing is read in the same block right after.
    it.onBackPressedDispatcher.onBackPressed()
    it.isFinishing
}

/** Waits for the condition, running what other threads (network callbacks) post to the main looper. */
fun ComposeTestRule.waitFor(condition: () -> Boolean) =
    waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); condition() }

/**
 * fetchSemanticsNodes does not assert, so absence gives false rather than an exception.
 */
fun ComposeTestRule.exists(text: String) = onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

fun ComposeTestRule.waitForText(text: String) = waitFor { exists(text) }

/**
 * Messages logged under this tag, compared as whole strings such as "reportEvent MainScr".
 */
fun events(): List<String> = ShadowLog.getLogsForTag("YandexMetrica").map { it.msg }

fun ads(): List<String> = ShadowLog.getLogsForTag("Appodeal").map { it.msg }

/** Registers a stand-in Minecraft package with a launcher activity. */
fun installMinecraft() {
    // Adds the package, its activity and a MAIN/LAUNCHER filter to Robolectric's package manager,
    // so launcher lookups for that package resolve.
    val packageManager = shadowOf(ApplicationProvider.getApplicationContext<Context>().packageManager)
    val launcher = ComponentName("com.mojang.minecraftpe", "com.mojang.minecraftpe.MainActivity")
    packageManager.installPackage(PackageInfo().apply { packageName = launcher.packageName })
    packageManager.addActivityIfNotPresent(launcher)
    packageManager.addIntentFilterForActivity(
        launcher,
        IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) }
    )
}
