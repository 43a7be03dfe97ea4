/*
 * Gson request body with a nullable list of offer ids under the key offers.
 */
package ru.evdalio.featuremarket.data.entity.request

import com.google.gson.annotations.SerializedName

data class OffersDetailsData(
    @SerializedName(value = "offers")
    val offers: List<Long>?
)
