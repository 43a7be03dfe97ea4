package ru.evdalio.network.entity

/**
 * The outcome of one backend call that returns data: the data, the server's error message, or the
 * exception that stopped the call.
 */
sealed class NetworkApiResult<out T> {
    data class Success<out T>(val data: T) : NetworkApiResult<T>()

    data class Failure(val serverErrorMessage: String) : NetworkApiResult<Nothing>()

    data class ExceptionError(val exception: Exception) : NetworkApiResult<Nothing>()
}
