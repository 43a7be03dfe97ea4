package ru.evdalio.network.entity.response

import R6.b_2

/**
 * All paging counters are Long, and path stays a plain String.
 */
data class Meta(
    @b_2("current_page")
    val currentPage: Long,
    @b_2("from")
    val from: Long,
    @b_2("last_page")
    val lastPage: Long,
    @b_2("path")
    val path: String,
    @b_2("per_page")
    val perPage: Long,
    @b_2("to")
    val to: Long,
    @b_2("total")
    val total: Long
)
