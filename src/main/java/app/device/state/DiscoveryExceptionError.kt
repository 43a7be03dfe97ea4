package app.device.state

/**
 * Исключение при запуске или во время поиска устройств
 */
data class DiscoveryExceptionError(val exception: Exception) : DiscoveryResult() {
    /**
     * The field prints as "exception=" here, not "e=" as in ConnectException.
     */
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
