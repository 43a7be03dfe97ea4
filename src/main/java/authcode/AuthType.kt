package authcode

/** How a one-time login code is sent; the login-code screen relies on this order. */
enum class AuthType(val apiName: String) { CALL("call"), SMS("sms"), EMAIL("email") }
