package formatting

/** A whole amount with its thousands set apart by spaces, then the currency: 12345 -> "12 345 ₽". */
fun formatAmount(value: Long, currency: String): String {
    val digits = kotlin.math.abs(value).toString().reversed().chunked(3).joinToString(" ").reversed()
    return (if (value < 0) "-" else "") + digits + " " + currency
}
