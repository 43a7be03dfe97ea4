package app.brinovan.api

import R6.b_2

/**
 * Same shape as buildings and loading zones: an id plus nullable title.
 */
data class PassCrmTypeApi(
    @b_2("id")
    val id: Long,
    @b_2("title")
    val title: String?
) {
    override fun toString() = "StuffPassesCRMTypeApi(id=$id, title=$title)"
}
