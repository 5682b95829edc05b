/*
 * Inclusive popUpTo setting, used by GuideModsNavigate so GuideModsScr leaves the stack too.
 */
package app.modscreens

import androidx.navigation.PopUpToBuilder

@Suppress("RemoveExplicitTypeArguments")
object GuideModsPopUp  : Function1<PopUpToBuilder,Unit> {
    override fun invoke(p1: PopUpToBuilder) {
        p1.inclusive = true
    }
}
