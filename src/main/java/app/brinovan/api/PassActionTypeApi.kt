/*
 * Holds one action type read from JSON by Gson; slug and title may be null.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassActionTypeApi(
    @SerializedName("id")
    val id: Long,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("title")
    val title: String?
) {
    override fun toString() = "StuffPassesStuffActionTypeApi(id=$id, slug=$slug, title=$title)"
}
