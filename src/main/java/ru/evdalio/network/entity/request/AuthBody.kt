/*
 * Gson request body that sends a token, with the type field defaulting to "api-token" when the
 * caller omits it.
 */
package ru.evdalio.network.entity.request

import com.google.gson.annotations.SerializedName

data class AuthBody (
    @SerializedName("token")
    val token: String,
    @SerializedName("type")
    val type: String = "api-token"
)
