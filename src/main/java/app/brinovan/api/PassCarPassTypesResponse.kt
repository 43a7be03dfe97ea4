/*
 * Wraps the car pass type list read from the items key, which may be null.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassCarPassTypesResponse(
    @SerializedName("items")
    val items: List<PassCarPassTypeApi>?
) {
    override fun toString() = "StuffPassesCarPassTypesResponse(items=$items)"
}
