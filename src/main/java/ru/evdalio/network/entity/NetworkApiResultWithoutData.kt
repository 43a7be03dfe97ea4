package ru.evdalio.network.entity

/**
 * The outcome of one backend call whose answer carries no data.
 */
sealed class NetworkApiResultWithoutData {
    data object Success : NetworkApiResultWithoutData()

    data class Failure(val serverErrorMessage: String) : NetworkApiResultWithoutData()

    data class ExceptionError(val exception: Exception) : NetworkApiResultWithoutData()
}
