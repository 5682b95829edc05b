/*
 * Draws an outlined button that goes up one level through navigateUp when pressed. Its label is
 * the shared BackButtonHolder.backButtonContent lambda, read on each composition, so swapping that
 * lambda changes the label at the next recomposition.
 */
package app.navui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

@Composable
fun BackButton(
    navController: NavController,
) {
    @Suppress("DEPRECATION")
    Button(
        modifier = Modifier
            .width(152.dp)
            .padding(top = 10.dp),
        contentPadding = PaddingValues(8.dp),
        onClick = { navController.navigateUp() },
        colors = ButtonDefaults.buttonColors(
            backgroundColor = Color(0xFFFFFBF6),
            contentColor = Color(0xFFFFFBF6)
        ),
        border = BorderStroke(3.dp, Color(0xFFFF7A00)),
        shape = RoundedCornerShape(8.dp),
        content = BackButtonHolder.backButtonContent,
    )
}
