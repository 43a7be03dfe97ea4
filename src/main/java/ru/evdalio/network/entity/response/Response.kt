/*
 * Generic envelope holding a nullable payload plus a mutable integer error code and message.
 */
package ru.evdalio.network.entity.response

data class Response<T>(

    val data: T?,
    var error: Int,
    var message: String,
)
