/*
 * Draws a two-tab top bar in which select marks the current tab: index 0 routes to "MainScr" and
 * index 1 to "GuideScr". Each tab takes half the width. A tab's label takes the highlight color
 * when it is selected and the dark text color otherwise. A tab navigates only when it is tapped
 * while not selected. A 1 dp rule in the highlight color closes the bar.
 */
package app.navui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.dimens.scaledSp
import app.theme.AppFontFamily
import appspe.swords.newmods.R

@Composable
@Suppress("DEPRECATION")
fun NavigationMenu(
    select: Int = 0,
    navController: NavController
) {
    // The outer height of 56 dp is the 55 dp tab row plus the 1 dp divider below it, so changing
    // either child's height without this one clips the bar or leaves a gap.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(56.dp)
            .background(Color(0xFFFFFBF6))
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(55.dp)
        ) {
            // weight(1f) on both tab columns splits the row's width evenly, so on a 360 dp wide
            // screen each tab gets 180 dp.
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clickable {
                        // Tapping the tab that is already selected does nothing. launchSingleTop
                        // keeps a second MainScr entry from being pushed when MainScr is already
                        // on top of the back stack.
                        if (select != 0) navController.navigate("MainScr") { launchSingleTop = true }
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.nadxak_nadxak_nav_1),
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    color = if (select == 0) {
                        Color(0xFFFF7A00)
                    } else {
                        Color(0xFF050505)
                    },
                    fontSize = scaledSp(20f),
                    fontFamily = AppFontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxHeight()
                    .weight(1f)
                    .clickable {
                        if (select != 1) navController.navigate("GuideScr") { launchSingleTop = true }
                    },
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.nadxak_nadxak_nav_2),
                    modifier = Modifier
                        .padding(horizontal = 16.dp, vertical = 0.dp),
                    color = if (select == 1) {
                        Color(0xFFFF7A00)
                    } else {
                        Color(0xFF050505)
                    },
                    fontSize = scaledSp(20f),
                    fontFamily = AppFontFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }
        }
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color(0xFFFF7A00))
                .height(1.dp)
        )
    }
}
