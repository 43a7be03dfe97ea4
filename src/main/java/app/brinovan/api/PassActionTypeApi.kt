package app.brinovan.api

import R6.b_2

/**
 * slug and title are nullable; only id is always present.
 */
data class PassActionTypeApi(
    @b_2("id")
    val id: Long,
    @b_2("slug")
    val slug: String?,
    @b_2("title")
    val title: String?
) {
    override fun toString() = "StuffPassesStuffActionTypeApi(id=$id, slug=$slug, title=$title)"
}
