package ru.evdalio.network.entity.response

/**
 * Both fields are nullable, as in ResponseErrorV2.
 */
data class ResponseErrorV4(
    val code: String?,
    val message: String?
)
