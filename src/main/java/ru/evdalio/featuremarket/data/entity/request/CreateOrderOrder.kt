package ru.evdalio.featuremarket.data.entity.request

import R6.b_2

/**
 * Holds only the chosen payment option id; no order contents travel here.
 */
data class CreateOrderOrder(
    @b_2("payment_option_id")
    val paymentOptionId: Long
)
