/*
 * Gson request body sending a non-null list of company ids under the key companies.
 */
package ru.evdalio.featuremarket.data.entity.request

import com.google.gson.annotations.SerializedName

data class CompaniesByIdsData(
    @SerializedName("companies")
    val companies: List<Long>
)
