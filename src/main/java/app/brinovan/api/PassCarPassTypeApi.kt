/*
 * Holds one car pass type as an id with an optional slug and title from JSON.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassCarPassTypeApi(
    @SerializedName("id")
    val id: Long,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("title")
    val title: String?
) {
    override fun toString() = "StuffPassesCarPassTypeApi(id=$id, slug=$slug, title=$title)"
}
