package app.payments

/** What the payment-of-accruals sheet pays: the accruals of personal account [accountNumber]. */
data class DataType(val accountNumber: String)
