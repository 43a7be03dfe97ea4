/*
 * Gson request body wrapping the suggestion text under the JSON key suggestion.
 */
package ru.evdalio.featuremarket.data.entity.request

import com.google.gson.annotations.SerializedName

data class CreateSuggestionBodyData(
    @SerializedName(value = "suggestion")
    val suggestion: String
)
