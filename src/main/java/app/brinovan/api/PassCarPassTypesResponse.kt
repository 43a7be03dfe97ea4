package app.brinovan.api

import R6.b_2

/**
 * items is nullable, so a missing list differs from an empty one.
 */
data class PassCarPassTypesResponse(
    @b_2("items")
    val items: List<PassCarPassTypeApi>?
) {
    override fun toString() = "StuffPassesCarPassTypesResponse(items=$items)"
}
