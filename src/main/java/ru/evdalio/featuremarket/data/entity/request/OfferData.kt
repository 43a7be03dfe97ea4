/*
 * Gson request body identifying an offer by its number, which is kept as a string.
 */
package ru.evdalio.featuremarket.data.entity.request

import com.google.gson.annotations.SerializedName

data class OfferData(
    @SerializedName("number")
    val number: String
)
