/*
 * Keeps room for a banner in the calling screen's column, driven by the ad flag that screen
 * passes.
 */
package app.navui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Reserves a full-width 50 dp gap only when showAd is true; otherwise it takes no space.
 */
@Composable
fun AdBannerSpace(
    showAd: Boolean,
) {
    // With false nothing is emitted, so siblings can use the full height.
    if (showAd) {
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(50.dp),
        )
    }
}
