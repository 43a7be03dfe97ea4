package app.brinovan.api

import R6.b_2

/**
 * The serialized key is camelCase, unlike the snake_case keys used elsewhere.
 */
data class PassObjectListResponse(
    @b_2("profileObjectList")
    val profileObjectList: List<PassObjectApi>?
) {
    override fun toString() = "StuffPassesObjectListResponse(profileObjectList=$profileObjectList)"
}
