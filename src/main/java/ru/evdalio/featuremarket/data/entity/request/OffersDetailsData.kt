package ru.evdalio.featuremarket.data.entity.request

import R6.b_2

/**
 * A null offers list is a different value from an empty list.
 */
data class OffersDetailsData(
    @b_2(value = "offers")
    val offers: List<Long>?
)
