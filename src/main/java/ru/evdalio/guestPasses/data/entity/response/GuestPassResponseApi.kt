package ru.evdalio.guestPasses.data.entity.response

/** A guest pass; status is 1 active, 2 cancelled, 3 revoked. sentTo is the phone it was last sent to. */
data class GuestPassResponseApi(
    val id: Long,
    val userId: Long,
    val fromDate: Long?,
    val toDate: Long?,
    val firstName: String,
    val lastName: String,
    val phone: String,
    val email: String,
    val status: Int,
    val comment: String?,
    val sentTo: String?,
)
