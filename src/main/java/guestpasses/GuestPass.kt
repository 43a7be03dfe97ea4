package guestpasses

/**
 * A guest pass as the lists show it: who, where, from when to when, its status and the QR code's
 * text.
 */
data class GuestPass(
    val name: String,
    val address: String,
    val validFrom: String,
    val validTo: String,
    val status: String,
    val qrCode: String,
)
