package app.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf

object DefaultsHolder {
    /**
     * Built by staticCompositionLocalOf from a lambda that always returns null.
     */
    val defaultLocal: ProvidableCompositionLocal<Any?> = staticCompositionLocalOf { null }
}
