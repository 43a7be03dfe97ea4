/*
 * Wraps the buildings list read from JSON; the list may be null.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassBuildingsResponse(
    @SerializedName("buildings")
    val buildings: List<PassBuildingApi>?
) {
    override fun toString() = "StuffPassesBuildingsResponse(buildings=$buildings)"
}
