/*
 * Envelope pairing a nullable payload with an optional service block that carries error details.
 */
package ru.evdalio.network.entity.response

data class ResponseV2<T>(
    val data: T?,
    var service: ResponseServiceV2?,
)
