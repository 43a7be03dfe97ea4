package app.brinovan.api

import R6.b_2

/**
 * Start and finish times stay raw nullable strings; nothing parses them here.
 */
data class PassItemStuffTypeApi(
    @b_2("id")
    val id: Long,
    @b_2("title")
    val title: String?,
    @b_2("start_time")
    val startTime: String?,
    @b_2("finish_time")
    val finishTime: String?,
) {
    override fun toString() =
        "StuffPassesItemStuffTypeApi(id=$id, title=$title, startTime=$startTime, finishTime=$finishTime)"
}
