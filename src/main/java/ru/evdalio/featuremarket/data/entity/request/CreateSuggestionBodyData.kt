package ru.evdalio.featuremarket.data.entity.request

import R6.b_2

/**
 * Suggestion text is not checked here for blank or length.
 */
data class CreateSuggestionBodyData(
    @b_2(value = "suggestion")
    val suggestion: String
)
