/*
 * Extension properties that build text styles from a slot of the Material 2 `Typography` or the
 * Material 3 one (imported as `Typography3`), keeping the slot's font and colour and setting only
 * size, line height and weight. Each getter makes a new `TextStyle` on every read.
 * `captionRegular` exists on both receivers, and the receiver's type picks which one a call gets.
 */
package typography

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Typography as Typography3

// Named by size and weight, read as `MaterialTheme.typography.bodyRegular` on either Material
// flavour its callers use.

val Typography.bodyRegular: TextStyle
    get() = body1.copy(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)

val Typography.titleBold: TextStyle
    get() = h6.copy(fontSize = 20.sp, lineHeight = 26.sp, fontWeight = FontWeight.Bold)

val Typography.captionRegular: TextStyle
    get() = caption.copy(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Normal)

/**
 * Same metrics as the Material 2 `captionRegular` above, but built from `bodySmall` instead of
 * `caption`.
 */
val Typography3.captionRegular: TextStyle
    get() = bodySmall.copy(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Normal)

val Typography3.bodyMdRegular: TextStyle
    get() = bodyMedium.copy(fontSize = 15.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)

/**
 * Built from the same `bodySmall` slot as `captionRegular`, and 1 sp larger.
 */
val Typography3.bodySmRegular: TextStyle
    get() = bodySmall.copy(fontSize = 14.sp, lineHeight = 18.sp, fontWeight = FontWeight.Normal)

val Typography3.labelStyle: TextStyle
    get() = labelMedium.copy(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Medium)

val Typography3.messageStyle: TextStyle
    get() = bodyLarge.copy(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
