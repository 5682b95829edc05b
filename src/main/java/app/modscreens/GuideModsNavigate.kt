/*
 * Navigation options popping the back stack up to and including GuideModsScr, via GuideModsPopUp.
 */
package app.modscreens

import androidx.navigation.NavOptionsBuilder

@Suppress("RemoveExplicitTypeArguments")
object GuideModsNavigate  : Function1<NavOptionsBuilder,Unit> {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo("GuideModsScr",GuideModsPopUp)
    }
}
