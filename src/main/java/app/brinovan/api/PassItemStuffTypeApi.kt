/*
 * Holds a stuff type's id, optional title, and start and finish times kept as raw strings from
 * start_time and finish_time.
 */
package app.brinovan.api

import com.google.gson.annotations.SerializedName

data class PassItemStuffTypeApi(
    @SerializedName("id")
    val id: Long,
    @SerializedName("title")
    val title: String?,
    @SerializedName("start_time")
    val startTime: String?,
    @SerializedName("finish_time")
    val finishTime: String?,
) {
    override fun toString() =
        "StuffPassesItemStuffTypeApi(id=$id, title=$title, startTime=$startTime, finishTime=$finishTime)"
}
