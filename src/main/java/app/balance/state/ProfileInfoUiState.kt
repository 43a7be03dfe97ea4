package app.balance.state

/**
 * A change of the subscriptions balance as its sheet shows it, each line only when known: what it
 * was, its title, the amount and the details (a payment's number, its date).
 */
data class ProfileInfoUiState(
    val description: String? = null,
    val title: String? = null,
    val price: Double? = null,
    val details: String? = null,
)
