package ru.evdalio.featuremarket.data.entity.request

import R6.b_2

/**
 * Names one place as a free string; no value is checked here.
 */
data class BannersBodyPlace(
    @b_2(value = "place")
    val place: String
)
