package receipts

/** The amount field of a receipt: the [amount] typed, whether it may be changed, and whether it is not a valid sum. */
data class ReceiptAmountState(val amount: String, val enabled: Boolean, val hasError: Boolean)
