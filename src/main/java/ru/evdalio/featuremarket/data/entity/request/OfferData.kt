package ru.evdalio.featuremarket.data.entity.request

import R6.b_2

/**
 * The offer number is a String, while OffersDetailsData lists offers as Long ids.
 */
data class OfferData(
    @b_2("number")
    val number: String
)
