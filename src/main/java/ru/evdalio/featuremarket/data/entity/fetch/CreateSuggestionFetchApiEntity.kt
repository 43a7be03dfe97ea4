/*
 * Models the three possible outcomes of creating a suggestion: success, a failure carrying a
 * message, or a caught exception.
 */
package ru.evdalio.featuremarket.data.entity.fetch

sealed class CreateSuggestionFetchApiEntity {
    object Success : CreateSuggestionFetchApiEntity()
    data class Failure(val message: String) : CreateSuggestionFetchApiEntity()
    data class ExceptionError(val exception: Exception) : CreateSuggestionFetchApiEntity()
}
