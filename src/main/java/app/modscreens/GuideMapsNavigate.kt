/*
 * Navigation options popping the back stack up to and including GuideMapsScr, via GuideMapsPopUp.
 */
package app.modscreens

import androidx.navigation.NavOptionsBuilder

@Suppress("RemoveExplicitTypeArguments")
object GuideMapsNavigate  : Function1<NavOptionsBuilder,Unit> {
    override fun invoke(p1: NavOptionsBuilder) {
        p1.popUpTo("GuideMapsScr",GuideMapsPopUp)
    }
}
