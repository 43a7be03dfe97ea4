package ru.evdalio.featuremarket.data.entity.request

import R6.b_2

/**
 * The property is orderNumber, but its annotation value is "number".
 */
data class PaymentLinkBodyData(
    @b_2(value = "number")
    val orderNumber: String
)
