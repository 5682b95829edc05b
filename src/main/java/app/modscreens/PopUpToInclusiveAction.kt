/*
 * A reusable popUpTo configuration block that also pops the named target destination itself.
 */
package app.modscreens

import androidx.navigation.PopUpToBuilder

object PopUpToInclusiveAction : (PopUpToBuilder) -> Unit {
    override operator fun invoke(p0: PopUpToBuilder) {
        p0.inclusive = true
    }
}
