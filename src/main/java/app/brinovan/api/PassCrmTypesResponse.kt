package app.brinovan.api

import R6.b_2

/**
 * items may be null, so callers cannot assume an empty list.
 */
data class PassCrmTypesResponse(
    @b_2("items")
    val items: List<PassCrmTypeApi>?
) {
    override fun toString() = "StuffPassesCRMTypesResponse(items=$items)"
}
