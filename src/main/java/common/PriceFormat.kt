package common

import java.util.Locale

/** A price in roubles with two decimals after a point: 1250.5 gives "1250.50". */
fun formatPrice(value: Float): String = String.format(Locale.ROOT, "%.2f", value)
