package ru.evdalio.featuremarket.data.entity.request

import R6.b_2

/**
 * Only email may be null; every other field must be a non-null string.
 */
data class CreateOrderConsumer(
    @b_2(value = "address")
    val address: String,
    @b_2(value = "email")
    val email: String?,
    @b_2("name")
    val name: String,
    @b_2("surname")
    val surname: String,
    @b_2("patronymic")
    val patronymic: String,
    @b_2("phone")
    val phone: String
)
