package ru.evdalio.featuremarket.data.entity.request

import R6.b_2

/**
 * A null companies list is a different value from an empty list.
 */
data class ClearCartData(
    @b_2(value = "companies")
    val companies: List<Long>?
)
