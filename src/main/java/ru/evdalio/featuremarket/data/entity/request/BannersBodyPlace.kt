/*
 * Gson request body that names a banner placement under the JSON key place.
 */
package ru.evdalio.featuremarket.data.entity.request

import com.google.gson.annotations.SerializedName

data class BannersBodyPlace(
    @SerializedName(value = "place")
    val place: String
)
