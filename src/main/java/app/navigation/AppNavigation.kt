/*
 * Builds the app's Compose navigation graph by mapping twelve string routes to their screen
 * composables. Every screen gets the same NavController and activity, so any screen can reach
 * another by navigating to its route string, and the caller picks the first screen through
 * startDestination.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import appspe.swords.newmods.MainActivitynadxak

import app.modscreens.GuideMapsScreen
import app.modscreens.GuideModsScreen
import app.modscreens.GuideScreen
import app.modscreens.LoadScreen
import app.modscreens.MainScreen
import app.modscreens.Mod1Screen
import app.modscreens.Mod2Screen
import app.modscreens.Mod3Screen
import app.modscreens.Mod4Screen
import app.modscreens.ModFinishScreen
import app.modscreens.ModGuideContentScreen
import app.modscreens.PrivacyPolicyScreen

/**
 * startDestination must exactly match one of the route strings registered below, or NavHost has no
 * destination to open.
 */
@Composable
public fun AppNavHost(
    startDestination: String,
    mainActivity: MainActivitynadxak,
) {
    // The remembered controller stays the same across recompositions, so the back stack is kept
    // when AppNavHost redraws.
    val navController = rememberNavController()

    // Each route shows its screen with the shared controller and activity
    NavHost(
        navController = navController,
        startDestination = startDestination
    ) {
        // Routes take no arguments, so a navigate call must use the exact, case-sensitive
        // spelling; for example, "Mod4Scr" opens Mod4Screen.
        composable("PpScr") { PrivacyPolicyScreen(navController, mainActivity) }
        composable("LoadScr") { LoadScreen(navController, mainActivity) }
        composable("MainScr") { MainScreen(navController, mainActivity) }
        composable("GuideScr") { GuideScreen(navController, mainActivity) }
        composable("GuideModsScr") { GuideModsScreen(navController, mainActivity) }
        composable("GuideMapsScr") { GuideMapsScreen(navController, mainActivity) }
        composable("Mod1Scr") { Mod1Screen(navController, mainActivity) }
        composable("Mod2Scr") { Mod2Screen(navController, mainActivity) }
        composable("Mod3Scr") { Mod3Screen(navController, mainActivity) }
        composable("ModGuideScr") { ModGuideContentScreen(navController, mainActivity) }
        composable("Mod4Scr") { Mod4Screen(navController, mainActivity) }
        composable("ModFinishScr") { ModFinishScreen(navController, mainActivity) }
    }
}
