/*
 * Holds one pass status with its id and optional slug and title, mapped from JSON by Gson.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassItemStatusApi(
    @SerializedName("id")
    val id: Long,
    @SerializedName("slug")
    val slug: String?,
    @SerializedName("title")
    val title: String?
) {
    override fun toString() = "StuffPassesItemStatusApi(id=$id, slug=$slug, title=$title)"
}
