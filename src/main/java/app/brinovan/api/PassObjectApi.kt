package app.brinovan.api

import R6.b_2

data class PassObjectApi(
    @b_2("source_id")
    val sourceId: Long,
    @b_2("type")
    val type: String?,
    @b_2("title")
    val title: String?
) {
    /**
     * The output prints sourceId under the label id, not sourceId.
     */
    override fun toString() = "StuffPassesObjectApi(id=$sourceId, type=$type, title=$title)"
}
