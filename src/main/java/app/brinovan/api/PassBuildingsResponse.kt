package app.brinovan.api

import R6.b_2

/**
 * Wrapped under the buildings key, not items like most list responses.
 */
data class PassBuildingsResponse(
    @b_2("buildings")
    val buildings: List<PassBuildingApi>?
) {
    override fun toString() = "StuffPassesBuildingsResponse(buildings=$buildings)"
}
