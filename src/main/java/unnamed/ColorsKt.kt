/*
 * Shared ARGB colors; ScreenContainer uses lightColor as the theme's primary color.
 */
package unnamed

import androidx.compose.ui.graphics.Color

val lightColor = Color(0xFF4294FF)
val mediumColor = Color(0xFFF7F8FC)
val darkColor = Color(0xFF252526)
