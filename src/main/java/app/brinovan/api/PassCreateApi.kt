package app.brinovan.api

import R6.b_2

/**
 * Holds only a non-null id; no other field is read from the response.
 */
data class PassCreateApi(
    @b_2("id")
    val id: Long
) {
    override fun toString() = "StuffPassesCreatePassApi(id=$id)"
}
