/*
 * Extension properties on Material 2 Typography define the kit's text styles; each getter copies a
 * base Material style (body1, caption, overline, button, body2 or h6) and overrides size, line
 * height and weight, so other attributes such as the font family carry over.
 */
package ru.evdalio.uikit.theme

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// The kit's text styles, read as `MaterialTheme.typography.textRegular`. Each starts from the
// theme's own Material style, so a theme's font family carries over.

val Typography.textRegular: TextStyle
    get() = body1.copy(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)

/**
 * Same size and line height as textRegular, only with Medium weight instead of Normal.
 */
val Typography.textMedium: TextStyle
    get() = body1.copy(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)

val Typography.textCaption: TextStyle
    get() = caption.copy(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Normal)

/**
 * Sets letterSpacing to 0.5.sp, overriding whatever spacing the overline style carries.
 */
val Typography.sectionHeader: TextStyle
    get() = overline.copy(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.5.sp)

/**
 * Zeroes the button style's letter spacing.
 */
val Typography.tabText: TextStyle
    get() = button.copy(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium, letterSpacing = 0.sp)

val Typography.chipText: TextStyle
    get() = body2.copy(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)

val Typography.toolbarTitle: TextStyle
    get() = h6.copy(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)

/**
 * Line height is 16.sp, tighter than textCaption's 18.sp at the same 13.sp size.
 */
val Typography.toolbarSubtitle: TextStyle
    get() = caption.copy(fontSize = 13.sp, lineHeight = 16.sp, fontWeight = FontWeight.Normal)
