package app.modscreens

import g3.a0_2
import g3.b0_2
import g3.i0_2

object LoadScreenNavigator : Function1<b0_2, Unit> {
    public override operator fun invoke(navOptions: b0_2) {
        val popUpToBuilder = a0_2.k
        navOptions.c = 0
        navOptions.e = false
        val popUpToBuilder2 = i0_2()
        popUpToBuilder.invoke(popUpToBuilder2)
        // Copies a and b out only after a0_2.k has run on the builder, so these values override
        // the false set above.
        navOptions.e = popUpToBuilder2.a
        navOptions.f = popUpToBuilder2.b
    }
}
