package ru.evdalio.network.entity

/**
 * What an interactor's flow emits for a request without a payload: first Loading, then one of
 * Success, Failure (the server's message) or Exception.
 */
sealed class SimpleInteractorEntity {
    data object Loading : SimpleInteractorEntity()

    data object Success : SimpleInteractorEntity()

    data class Failure(val error: String) : SimpleInteractorEntity()

    data class Exception(val e: kotlin.Exception) : SimpleInteractorEntity()
}
