/*
 * Adds named text styles as extension properties on Material Typography and on Material 3
 * Typography. Each one copies a built-in style and replaces its size and line height, and some
 * also replace its weight or letter spacing. Because they are getters, each read builds a new
 * TextStyle from the Typography it is called on. Fonts set in that theme therefore carry through,
 * and only the listed fields are fixed.
 */
package textstyles

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Typography as Typography3

// Screen text styles, read as `MaterialTheme.typography.heading1`. Each starts from the theme's
// own Material style.

val Typography.heading1: TextStyle
    get() = h4.copy(fontSize = 28.sp, lineHeight = 34.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.sp)

/**
 * The heading styles, buttonText and amount set letterSpacing to 0.sp, replacing whatever spacing
 * the base style has. The styles built on subtitle1, body1 and caption keep their base spacing.
 */
val Typography.heading2: TextStyle
    get() = h5.copy(fontSize = 22.sp, lineHeight = 28.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.sp)

val Typography.heading3: TextStyle
    get() = h6.copy(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.sp)

val Typography.heading4: TextStyle
    get() = subtitle1.copy(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)

val Typography.sectionTitle: TextStyle
    get() = subtitle1.copy(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.Medium)

val Typography.bodyText: TextStyle
    get() = body1.copy(fontSize = 16.sp, lineHeight = 22.sp)

val Typography.captionText: TextStyle
    get() = caption.copy(fontSize = 13.sp, lineHeight = 18.sp)

val Typography.note: TextStyle
    get() = caption.copy(fontSize = 12.sp, lineHeight = 16.sp)

val Typography.buttonText: TextStyle
    get() = button.copy(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold, letterSpacing = 0.sp)

val Typography.amount: TextStyle
    get() = h5.copy(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.sp)

val Typography.userName: TextStyle
    get() = subtitle1.copy(fontSize = 17.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)

/**
 * cardLabel and signalTitle extend the Material 3 Typography, so they must be read from a Material
 * 3 theme's typography, not the Material one used above.
 */
val Typography3.cardLabel: TextStyle
    get() = labelLarge.copy(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Medium)

val Typography3.signalTitle: TextStyle
    get() = titleMedium.copy(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.SemiBold)
