/*
 * Adds text styles to Material's Typography as extension properties. Each getter copies a base
 * style of the current typography and fixes size, line height and weight, so a new TextStyle is
 * built on every read.
 */
package design

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

// Text styles of single widgets (prices, profile rows, the message field), read as
// `MaterialTheme.typography.priceInteger`.

val Typography.priceInteger: TextStyle
    get() = h5.copy(fontSize = 24.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold, letterSpacing = 0.sp)

/** Kopecks after the integer part: smaller, on the same baseline. */
val Typography.priceFraction: TextStyle
    get() = subtitle1.copy(fontSize = 16.sp, lineHeight = 30.sp, fontWeight = FontWeight.Bold)

/**
 * Same size and line height as priceFraction, so the currency lines up with the kopecks, but at
 * Medium weight instead of Bold.
 */
val Typography.priceCurrency: TextStyle
    get() = subtitle1.copy(fontSize = 16.sp, lineHeight = 30.sp, fontWeight = FontWeight.Medium)

val Typography.profileRowTitle: TextStyle
    get() = body1.copy(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)

val Typography.profileRowSubtitle: TextStyle
    get() = caption.copy(fontSize = 13.sp, lineHeight = 18.sp, fontWeight = FontWeight.Normal)

val Typography.receiptComment: TextStyle
    get() = body2.copy(fontSize = 14.sp, lineHeight = 20.sp, fontWeight = FontWeight.Normal)

/**
 * Same metrics and weight as profileRowTitle, copied from the same body1 base.
 */
val Typography.messageInput: TextStyle
    get() = body1.copy(fontSize = 16.sp, lineHeight = 22.sp, fontWeight = FontWeight.Normal)
