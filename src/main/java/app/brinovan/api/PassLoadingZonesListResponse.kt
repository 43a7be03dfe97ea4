package app.brinovan.api

import R6.b_2

/**
 * items can be null, which is distinct from an empty list.
 */
data class PassLoadingZonesListResponse(
    @b_2("items")
    val items: List<PassLoadingZoneApi>?
) {
    override fun toString() = "StuffPassesLoadingZonesListResponse(items=$items)"
}
