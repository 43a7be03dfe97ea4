package ru.evdalio.featuremarket.data.entity.request

import R6.b_2

/**
 * Paging values; nothing here keeps page or perPage in any range.
 */
data class OrdersData(
    @b_2("page")
    val page: Long,
    @b_2("per_page")
    val perPage: Long
)
