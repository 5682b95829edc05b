/*
 * Shows the privacy policy over a tinted background picture in a centred, bordered dark panel with
 * two buttons. Accepting commits IS_PP = false and navigates to LoadScr with LoadScreenNavigator
 * as the options block. MainActivitynadxak reads that same flag at startup, so from then on the
 * app starts at LoadScr and this screen is skipped. The read button opens the URL from the
 * nadxak_nadxak_pp_url string in whatever app handles ACTION_VIEW. Both button labels come from
 * ButtonContents.
 */
package app.modscreens

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import app.theme.AppFontFamily
import app.dimens.scaledSp
import appspe.swords.newmods.MainActivitynadxak
import appspe.swords.newmods.R

@Composable
fun PrivacyPolicyScreen(
    navController: NavHostController,
    mainActivity: MainActivitynadxak,
) {
    // Composition context for onRead; onAccept goes through navController.context for the
    // preferences instead.
    val context: Context = LocalContext.current

    // Accepting stores the choice and moves on to the load screen
    val onAccept = {
        val editor = navController.context.getSharedPreferences("", Context.MODE_PRIVATE).edit()
        editor.putBoolean("IS_PP", false)
        editor.commit()
        navController.navigate("LoadScr", LoadScreenNavigator)
    }

    // Opens the policy page in a browser
    val onRead = {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.nadxak_nadxak_pp_url)))
        )
    }

    // Cropped to fill the whole screen whatever its shape.
    Image(
        painter = painterResource(R.drawable.dr_load),
        contentDescription = null,
        modifier = Modifier.fillMaxSize(),
        contentScale = ContentScale.Crop
    )
    // Half-transparent layer emitted after the picture; with no Box at the root, stacking again
    // depends on the caller.
    Spacer(Modifier.fillMaxSize().background(Color(0x80FFFAF5)))

    // Full-screen box that centres the framed column
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        // Bordered column with the policy text and the two buttons
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp)
                .border(1.dp, Color(0xFFFF7A00), RoundedCornerShape(8.dp))
                .background(Color(0xFF050505), RoundedCornerShape(8.dp))
                .padding(horizontal = 32.dp, vertical = 38.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The panel's modifier order sets its look: a 16 dp outer margin, then border and dark
            // fill sharing the 8 dp rounded shape, then 32 by 38 dp inner padding. The light text
            // colour contrasts with that near-black fill.
            Text(
                text = stringResource(R.string.nadxak_nadxak_scr_pp_text),
                color = Color(0xFFF8F8F8),
                fontSize = scaledSp(16f),
                fontFamily = AppFontFamily,
                textAlign = TextAlign.Center
            )
            // onAccept uses commit, which writes synchronously, so the flag is on disk before
            // navigate runs and a restart right afterwards still begins at LoadScr.
            Button(
                onClick = onAccept,
                modifier = Modifier.width(152.dp).padding(top = 10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFFFF7A00),
                    contentColor = Color(0xFFFF7A00)
                ),
                contentPadding = PaddingValues(8.dp),
                content = ButtonContents.yesButtonContent
            )
            // Both buttons share a fixed 152 dp width and 10 dp top spacing, so they line up under
            // the text.
            Button(
                onClick = onRead,
                modifier = Modifier.width(152.dp).padding(top = 10.dp),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(0xFFFF7A00),
                    contentColor = Color(0xFFFF7A00)
                ),
                contentPadding = PaddingValues(8.dp),
                content = ButtonContents.readButtonContent
            )
        }
    }
}
