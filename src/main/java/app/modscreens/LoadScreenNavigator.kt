package app.modscreens

import androidx.navigation.NavOptionsBuilder

object LoadScreenNavigator : Function1<NavOptionsBuilder, Unit> {
    public override operator fun invoke(navOptions: NavOptionsBuilder) {
        // Pops the whole back stack, as NavOptionsAction does, so the destination is the only entry.
        navOptions.popUpTo(0)
    }
}
