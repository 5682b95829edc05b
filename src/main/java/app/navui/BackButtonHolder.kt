package app.navui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.dimens.scaledSp
import app.theme.AppFontFamily
import appspe.swords.newmods.R

@Suppress("DEPRECATION")
object BackButtonHolder {

    /**
     * This is not Compose state, so reassigning it triggers no recomposition; the new label
     * appears only when BackButton next recomposes.
     */
    var backButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.nadxak_nadxak_back),
            color = Color(0xFF050505),
            fontSize = scaledSp(20f),
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
    }

}
