package ru.evdalio.featuremarket.data.entity.request

import R6.b_2

/**
 * Unlike ClearCartData, companies here is non-null and must always be given.
 */
data class CompaniesByIdsData(
    @b_2("companies")
    val companies: List<Long>
)
