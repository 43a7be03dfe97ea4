package ru.evdalio.network.entity.response

import R6.b_2

/**
 * prev and next are Any?, so callers must check for null and type before use.
 */
data class Links(
    @b_2("first")
    val first: String,
    @b_2("last")
    val last: String,
    @b_2("prev")
    val prev: Any?,
    @b_2("next")
    val next: Any?
)
