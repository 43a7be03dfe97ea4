package app.brinovan.api

import R6.b_2

/**
 * Only id is non-null; slug and title may be null.
 */
data class PassItemStatusApi(
    @b_2("id")
    val id: Long,
    @b_2("slug")
    val slug: String?,
    @b_2("title")
    val title: String?
) {
    override fun toString() = "StuffPassesItemStatusApi(id=$id, slug=$slug, title=$title)"
}
