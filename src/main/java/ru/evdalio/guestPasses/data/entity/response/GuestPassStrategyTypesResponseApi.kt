/*
 * Holds the server's strategy-type list, which may be missing entirely.
 */
package ru.evdalio.guestPasses.data.entity.response

data class GuestPassStrategyTypesResponseApi(
    val strategyTypes: List<GuestPassStrategyTypeApi>?,
)
