package app.modscreens

import appspe.swords.newmods.MainActivitynadxak

class ItemsContentLambda(
    val index: Int,
    val navController: g3.h_2,
    val mainActivity: MainActivitynadxak
) : Function4<x.s_2, Int, e0.h_2, Int, Unit> {
    override fun invoke(scope: x.s_2, itemIndex: Int, composer: e0.h_2, changed: Int) {
        var changed1 = changed
        if (changed and 112 == 0) {
            // Only fills bits 112 when the caller left them empty: 32 if composer.d(itemIndex) is
            // true, else 16.
            changed1 = changed or if (composer.d(itemIndex)) 32 else 16
        }
        if (changed1 and 721 == 144 && composer.h()) {
            composer.x()
            return
        }
        ModListItem(
            itemIndex,
            navController,
            mainActivity,
            composer,
            ((changed1 shr 3) and 14) or 64 or ((index shl 3) and 896)
        )
    }
}
