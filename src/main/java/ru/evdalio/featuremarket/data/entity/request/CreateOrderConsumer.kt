/*
 * Gson request body with a consumer's address, name and contact details for order creation; email
 * is the only nullable field, and the other five are required strings.
 */
package ru.evdalio.featuremarket.data.entity.request

import com.google.gson.annotations.SerializedName

data class CreateOrderConsumer(
    @SerializedName(value = "address")
    val address: String,
    @SerializedName(value = "email")
    val email: String?,
    @SerializedName("name")
    val name: String,
    @SerializedName("surname")
    val surname: String,
    @SerializedName("patronymic")
    val patronymic: String,
    @SerializedName("phone")
    val phone: String
)
