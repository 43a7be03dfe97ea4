package app.device.state

/**
 * Исключение при звонке по ссылке на устройство
 */
data class LinkException(val e: Exception) : LinkResult() {
    /**
     * The "Exception" label drops the Link prefix, the same as other exception results.
     */
    override fun toString(): String = "Exception(e=$e)"
}
