/*
 * Navigation options that pop the back stack before each navigation.
 */
package app.modscreens

import androidx.navigation.NavOptionsBuilder

val NavOptionsAction: NavOptionsBuilder.() -> Unit = {
    popUpTo(0)
}
