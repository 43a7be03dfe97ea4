package app.brinovan.api

import R6.b_2

/**
 * id is non-null, while slug and title may both be null.
 */
data class PassCarPassTypeApi(
    @b_2("id")
    val id: Long,
    @b_2("slug")
    val slug: String?,
    @b_2("title")
    val title: String?
) {
    override fun toString() = "StuffPassesCarPassTypeApi(id=$id, slug=$slug, title=$title)"
}
