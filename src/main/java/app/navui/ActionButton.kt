/*
 * Draws a fixed-width, rounded Material button that shows the given text as a centered label and
 * calls the caller's onClick when pressed. Its width, top padding, content padding and corner
 * shape match BackButton's, so the two render at the same size.
 */
package app.navui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.dimens.scaledSp
import app.theme.AppFontFamily

@Composable
fun ActionButton(
    text: String,
    onClick: () -> Unit
) {
    Button(
        modifier = Modifier
            .width(152.dp)
            .padding(top = 10.dp),
        onClick = onClick,
        contentPadding = PaddingValues(8.dp),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFFFF7A00),
            contentColor = Color(0xFFFF7A00)
        ),
        shape = RoundedCornerShape(8.dp)
    ) {
        // The label sets its own color, so the button's contentColor, which equals its background,
        // does not decide how the text looks.
        Text(
            text = text,
            color = Color(0xFF050505),
            fontSize = scaledSp(20f),
            fontFamily = AppFontFamily,
            textAlign = TextAlign.Center
        )
    }
}
