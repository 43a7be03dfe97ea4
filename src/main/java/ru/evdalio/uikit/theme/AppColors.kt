/*
 * Defines the app's palette as immutable groups of colours plus one light palette, supplied to
 * composition through a static local. Screens read the groups through AppTheme.colors. Because the
 * local defaults to the light palette, a tree with no provider still gets colours. Many fields
 * share values through the private constants, so changing one constant moves all of its roles
 * together.
 */
package ru.evdalio.uikit.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/** Text colours, from the strongest to the faintest. */
@Immutable
data class TextColors(
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val title: Color,
    val hint: Color,
    val disabled: Color,
)

/** Backgrounds: [screen] under a whole screen, [surface] under sheets and fields. */
@Immutable
data class BackgroundColors(
    val primary: Color,
    val secondary: Color,
    val tertiary: Color,
    val screen: Color,
    val surface: Color,
    val disabled: Color,
)

/** The brand accent and the colours drawn on it. */
@Immutable
data class AccentColors(
    val primary: Color,
    val onPrimary: Color,
    val main: Color,
    val onMain: Color,
    val success: Color,
)

/**
 * Icon tints; in the light palette the active tint is the accent.
 */
@Immutable
data class IconColors(
    val active: Color,
    val inactive: Color,
    val onAvatar: Color,
)

/**
 * The primary stroke is also the empty track colour of the pager bars.
 */
@Immutable
data class StrokeColors(
    val primary: Color,
    val divider: Color,
)

/** Button backgrounds and the content drawn on them. */
@Immutable
data class ButtonColors(
    val primary: Color,
    val secondary: Color,
    val content: Color,
)

@Immutable
data class PriceColors(
    val primary: Color,
)

@Immutable
data class SurfaceColors(
    val card: Color,
    val muted: Color,
)

@Immutable
data class StatusColors(
    val info: Color,
    val success: Color,
    val warning: Color,
    val error: Color,
)

/** The app's palette, read through [AppTheme.colors]. */
@Immutable
data class AppColors(
    val text: TextColors,
    val background: BackgroundColors,
    val accent: AccentColors,
    val icon: IconColors,
    val stroke: StrokeColors,
    val button: ButtonColors,
    val price: PriceColors,
    val surface: SurfaceColors,
    val status: StatusColors,
)

/**
 * Shared by accent.primary, accent.main, icon.active, button.primary and status.info, so they
 * always match.
 */
private val Accent = Color(0xFF2F80ED)
/**
 * Shared by accent.success and status.success.
 */
private val Success = Color(0xFF27AE60)

/**
 * The only palette defined here. button.secondary and status.error hold the same value, as do
 * text.hint and icon.inactive.
 */
val LightAppColors = AppColors(
    text = TextColors(
        primary = Color(0xFF1B1F26),
        secondary = Color(0xFF6B7280),
        tertiary = Color(0xFF9CA3AF),
        title = Color(0xFF111318),
        hint = Color(0xFFA7ADB7),
        disabled = Color(0xFFC4C9D1),
    ),
    background = BackgroundColors(
        primary = Color(0xFFFFFFFF),
        secondary = Color(0xFFF4F5F7),
        tertiary = Color(0xFFFFFFFF),
        screen = Color(0xFFF4F5F7),
        surface = Color(0xFFFFFFFF),
        disabled = Color(0xFFD5D9DF),
    ),
    accent = AccentColors(
        primary = Accent,
        onPrimary = Color.White,
        main = Accent,
        onMain = Color.White,
        success = Success,
    ),
    icon = IconColors(
        active = Accent,
        inactive = Color(0xFFA7ADB7),
        onAvatar = Color.White,
    ),
    stroke = StrokeColors(
        primary = Color(0xFFE3E6EA),
        divider = Color(0xFFEDEFF2),
    ),
    button = ButtonColors(
        primary = Accent,
        secondary = Color(0xFFEB5757),
        content = Color.White,
    ),
    price = PriceColors(
        primary = Color(0xFF1B1F26),
    ),
    surface = SurfaceColors(
        card = Color(0xFFFFFFFF),
        muted = Color(0xFFF4F5F7),
    ),
    status = StatusColors(
        info = Accent,
        success = Success,
        warning = Color(0xFFF2994A),
        error = Color(0xFFEB5757),
    ),
)

/**
 * Static, so providing a different palette recomposes the whole subtree under the provider, not
 * just the readers. With no provider, readers get LightAppColors.
 */
val LocalAppColors = staticCompositionLocalOf { LightAppColors }
