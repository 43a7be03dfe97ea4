/*
 * Envelope holding a nullable payload and a mutable, nullable ResponseErrorV4 error.
 */
package ru.evdalio.network.entity.response

data class ResponseV4<T>(
    val data: T?,
    var error: ResponseErrorV4?
)
