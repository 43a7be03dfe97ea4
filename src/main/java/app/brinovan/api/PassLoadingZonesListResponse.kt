/*
 * Wraps the loading zone list under the items key; it may be null.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassLoadingZonesListResponse(
    @SerializedName("items")
    val items: List<PassLoadingZoneApi>?
) {
    override fun toString() = "StuffPassesLoadingZonesListResponse(items=$items)"
}
