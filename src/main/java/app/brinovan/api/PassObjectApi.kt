/*
 * Holds an object's source_id, type and title from JSON; toString labels the source id as id.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassObjectApi(
    @SerializedName("source_id")
    val sourceId: Long,
    @SerializedName("type")
    val type: String?,
    @SerializedName("title")
    val title: String?
) {
    override fun toString() = "StuffPassesObjectApi(id=$sourceId, type=$type, title=$title)"
}
