package ru.evdalio.uikit.theme

import androidx.annotation.ColorRes
import androidx.compose.material.MaterialTheme
import androidx.compose.material.lightColors
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.material3.MaterialTheme as Material3Theme

/** The app's design tokens: `AppTheme.colors.text.primary`, `AppTheme.colors.background.screen` ... */
object AppTheme {
    val colors: AppColors
        @Composable
        @ReadOnlyComposable
        get() = LocalAppColors.current
}

/**
 * Wraps [content] in the app's palette. Both Material 2 and Material 3 themes are given the same
 * colours, so library widgets of either flavour match the kit's own.
 */
@Composable
fun AppTheme(colors: AppColors = LightAppColors, content: @Composable () -> Unit) {
    val material = lightColors(
        primary = colors.accent.primary,
        primaryVariant = colors.accent.main,
        secondary = colors.accent.primary,
        background = colors.background.screen,
        surface = colors.background.surface,
        error = colors.status.error,
        onPrimary = colors.accent.onPrimary,
        onSecondary = colors.accent.onPrimary,
        onBackground = colors.text.primary,
        onSurface = colors.text.primary,
    )
    val material3 = lightColorScheme(
        primary = colors.accent.primary,
        onPrimary = colors.accent.onPrimary,
        secondary = colors.accent.primary,
        background = colors.background.screen,
        onBackground = colors.text.primary,
        surface = colors.background.surface,
        onSurface = colors.text.primary,
        error = colors.status.error,
    )
    CompositionLocalProvider(LocalAppColors provides colors) {
        MaterialTheme(colors = material) {
            Material3Theme(colorScheme = material3, content = content)
        }
    }
}

/** The current palette; the same object as [AppTheme.colors]. */
@Composable
@ReadOnlyComposable
fun appPalette(): AppColors = AppTheme.colors

/** A colour given as a resource, as toolbar subtitles carry it. */
@Composable
@ReadOnlyComposable
fun resolveColor(@ColorRes color: Int): Color = colorResource(color)
