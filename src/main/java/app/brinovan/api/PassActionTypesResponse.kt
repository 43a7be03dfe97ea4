/*
 * Wraps the action type list read from the stuffActionTypeList key; the list itself may be null.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassActionTypesResponse(
    @SerializedName("stuffActionTypeList")
    val stuffActionTypeList: List<PassActionTypeApi>?
) {
    override fun toString() =
        "StuffPassesStuffActionTypesResponse(stuffActionTypeList=$stuffActionTypeList)"
}
