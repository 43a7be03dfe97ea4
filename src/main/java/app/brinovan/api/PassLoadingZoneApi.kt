package app.brinovan.api

import R6.b_2

/**
 * title is nullable, so display code must handle a null value.
 */
data class PassLoadingZoneApi(
    @b_2("id")
    val id: Long,
    @b_2("title")
    val title: String?
) {
    override fun toString() = "StuffPassesLoadingZoneApi(id=$id, title=$title)"
}
