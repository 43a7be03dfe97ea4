package ru.evdalio.guestPasses.data.entity.request

/** The pass's new dates and guest; null dates leave the pass without a start or an end. */
data class GuestPassEditRequestApi(
    val clientServer: String,
    val userId: Long,
    val guestPassId: Long,
    val fromDate: Long?,
    val toDate: Long?,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val email: String,
)
