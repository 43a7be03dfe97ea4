package app.brinovan.api

import R6.b_2

/**
 * items may be null as well as empty; handle both cases.
 */
data class PassItemsListResponse(
    /**
     * Список пропусков
     */
    @b_2("items")
    val items: List<PassItem>?
) {
    override fun toString() = "StuffPassesListResponse(items=$items)"
}
