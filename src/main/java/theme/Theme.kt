package theme

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import ru.evdalio.uikit.theme.AppColors
import ru.evdalio.uikit.theme.LocalAppColors

/**
 * The app's palette ([ru.evdalio.uikit.theme.AppTheme.colors]) for item lambdas that hold the
 * composer themselves: `Theme.colors(composer).icon.primary(composer)`.
 */
object Theme {
    fun colors(composer: Composer): ThemeColors =
        ThemeColors(composer.currentCompositionLocalMap[LocalAppColors])
}

/** The palette's groups as the item lambdas read them. */
class ThemeColors(colors: AppColors) {
    val background = ColorPair(colors.background.primary, colors.background.secondary)
    val icon = ColorPair(colors.icon.active, colors.icon.inactive)
    val accent = ColorPair(colors.accent.primary, colors.accent.main)
    val text = ColorPair(colors.text.primary, colors.text.secondary)
}

/** A group's main and second colour, read with the composer as composable getters are. */
class ColorPair(private val primary: Color, private val secondary: Color) {
    fun primary(composer: Composer): Color = primary
    fun secondary(composer: Composer): Color = secondary
}
