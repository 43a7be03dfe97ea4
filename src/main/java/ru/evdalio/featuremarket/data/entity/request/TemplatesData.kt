package ru.evdalio.featuremarket.data.entity.request

import R6.b_2

/**
 * Template ids are non-null here, unlike offers in OffersDetailsData.
 */
data class TemplatesData(
    @b_2(value = "templates")
    val templates: List<Long>
)
