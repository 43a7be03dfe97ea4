/*
 * Names the guest pass, its user and its client server for deletion.
 */
package ru.evdalio.guestPasses.data.entity.request

data class GuestPassDeleteRequestApi(
    val clientServer: String,
    val userId: Long,
    val guestPassId: Long,
)
