/*
 * Holds one building as an id and an optional title parsed by Gson.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassBuildingApi(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String?
) {
    override fun toString() = "StuffPassesBuildingApi(id=$id, title=$title)"
}
