/*
 * Holds one loading zone as an id and an optional title from JSON.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassLoadingZoneApi(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String?
) {
    override fun toString() = "StuffPassesLoadingZoneApi(id=$id, title=$title)"
}
