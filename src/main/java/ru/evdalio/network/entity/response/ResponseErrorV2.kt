/*
 * Error detail in which the code and the message may each be null.
 */
package ru.evdalio.network.entity.response

data class ResponseErrorV2(
    val code: String?,
    val message: String?
)
