package app.dimens

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp

/**
 * The value taken as dp and turned to sp, so text keeps its size whatever the font scale.
 */
@Composable
fun scaledSp(value: Float): TextUnit = with(LocalDensity.current) { value.dp.toSp() }
