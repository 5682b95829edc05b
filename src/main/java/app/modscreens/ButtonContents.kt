/*
 * Supplies two button contents as composable lambdas, each drawing one centered text from a string
 * resource in AppFontFamily at scaledSp(20f) with a fixed near-black color.
 */
package app.modscreens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.theme.AppFontFamily
import app.dimens.scaledSp
import appspe.swords.newmods.R

object ButtonContents {
    /**
     * Typed as a RowScope extension so it can be passed where a button expects row content.
     */
    val readButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.nadxak_nadxak_scr_pp_btn_read),
            color = Color(0xFF050505),
            fontSize = scaledSp(20f),
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Styled like readButtonContent but with a different string, so any style change must be made
     * in both.
     */
    val yesButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.nadxak_nadxak_scr_pp_btn_yes),
            color = Color(0xFF050505),
            fontSize = scaledSp(20f),
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
    }
}
