/*
 * One choice-list row, and the server may omit any of its fields.
 */
package ru.evdalio.guestPasses.data.entity.response

data class GuestPassStrategyTypeApi(
    val id: Long?,
    val slug: String?,
    val title: String?,
)
