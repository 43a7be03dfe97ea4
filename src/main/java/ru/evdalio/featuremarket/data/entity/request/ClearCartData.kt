/*
 * Gson request body carrying a nullable list of company ids under the key companies.
 */
package ru.evdalio.featuremarket.data.entity.request

import com.google.gson.annotations.SerializedName

data class ClearCartData(
    @SerializedName(value = "companies")
    val companies: List<Long>?
)
