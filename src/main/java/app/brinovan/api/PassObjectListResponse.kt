/*
 * Wraps the object list read from the profileObjectList key; the list may be null.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassObjectListResponse(
    @SerializedName("profileObjectList")
    val profileObjectList: List<PassObjectApi>?
) {
    override fun toString() = "StuffPassesObjectListResponse(profileObjectList=$profileObjectList)"
}
