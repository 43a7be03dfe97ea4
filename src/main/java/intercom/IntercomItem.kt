package intercom

/**
 * One intercom of the user's buildings. [sipContact] is the address to call it over SIP (see
 * ru.evdalio.abto.sip.SipManager), null when it takes no calls.
 */
data class IntercomItem(
    val id: Long,
    val title: String,
    val address: String,
    val hasCamera: Boolean,
    val sipContact: String?,
)
