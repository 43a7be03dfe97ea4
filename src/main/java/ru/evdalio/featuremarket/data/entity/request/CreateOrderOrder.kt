/*
 * Gson request body carrying the chosen payment option id under the key payment_option_id.
 */
package ru.evdalio.featuremarket.data.entity.request

import com.google.gson.annotations.SerializedName

data class CreateOrderOrder(
    @SerializedName("payment_option_id")
    val paymentOptionId: Long
)
