package ru.evdalio.network.entity.response

/**
 * The error of a ResponseV4 envelope, with the same fields as ResponseErrorV2.
 */
data class ResponseErrorV4(
    val code: String?,
    val message: String?
)
