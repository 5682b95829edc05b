/*
 * One FontFamily from the bundled app_font resource, shared by every screen's text.
 */
package app.theme

import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import appspe.swords.newmods.R

val AppFontFamily = FontFamily(Font(R.font.app_font))
