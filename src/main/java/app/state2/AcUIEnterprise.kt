package app.state2

/**
 * An organisation a guest pass can be ordered to.
 */
data class AcUIEnterprise(
    val id: Long,
    val title: String,
)
