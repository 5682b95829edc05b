/*
 * Function object passed as the NavOptionsBuilder block of navigate, so the new destination
 * replaces Mod2Scr on the back stack.
 */
package app.modscreens

import androidx.navigation.NavOptionsBuilder

/**
 * Pops the back stack up to and including "Mod2Scr", so Back never returns to the download screen.
 */
object PopUpToMod2Action : (NavOptionsBuilder) -> Unit {
    override operator fun invoke(p0: NavOptionsBuilder) {
        p0.popUpTo("Mod2Scr", PopUpToInclusiveAction)
    }
}
