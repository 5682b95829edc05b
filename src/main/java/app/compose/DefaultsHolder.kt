package app.compose

import e0.c3_2
import e0.k0_2

object DefaultsHolder {
    /**
     * Built by k0_2.c from a lambda that always returns null.
     */
    val defaultLocal: c3_2 = k0_2.c { null }
}
