package ru.evdalio.network.entity.request

import R6.b_2

/**
 * type defaults to "api-token", so callers usually pass only the token.
 */
data class AuthBody (
    @b_2("token")
    val token: String,
    @b_2("type")
    val type: String = "api-token"
)
