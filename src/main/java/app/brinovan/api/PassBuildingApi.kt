package app.brinovan.api

import R6.b_2

/**
 * title is nullable; id is the only field that is never null.
 */
data class PassBuildingApi(
    @b_2("id")
    val id: Long,
    @b_2("title")
    val title: String?
) {
    override fun toString() = "StuffPassesBuildingApi(id=$id, title=$title)"
}
