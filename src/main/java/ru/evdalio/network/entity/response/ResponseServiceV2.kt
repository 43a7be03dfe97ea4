/*
 * Service block that carries an optional ResponseErrorV2 inside ResponseV2 envelopes.
 */
package ru.evdalio.network.entity.response

data class ResponseServiceV2(
    val error: ResponseErrorV2?,
)
