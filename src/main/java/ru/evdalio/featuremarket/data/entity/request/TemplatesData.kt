/*
 * Gson request body sending a non-null list of template ids under the key templates.
 */
package ru.evdalio.featuremarket.data.entity.request

import com.google.gson.annotations.SerializedName

data class TemplatesData(
    @SerializedName(value = "templates")
    val templates: List<Long>
)
