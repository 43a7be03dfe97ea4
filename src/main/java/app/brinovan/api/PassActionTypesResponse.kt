package app.brinovan.api

import R6.b_2

/**
 * Key stuffActionTypeList is camelCase; the list itself may be null.
 */
data class PassActionTypesResponse(
    @b_2("stuffActionTypeList")
    val stuffActionTypeList: List<PassActionTypeApi>?
) {
    override fun toString() =
        "StuffPassesStuffActionTypesResponse(stuffActionTypeList=$stuffActionTypeList)"
}
