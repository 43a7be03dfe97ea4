package app.device.state

/**
 * Исключение при обновлении параметров устройства
 */
data class UpdateException(val e: Exception) : UpdateResult() {
    /**
     * Prints "Exception(e=...)", matching the other exception results in this package.
     */
    override fun toString(): String = "Exception(e=$e)"
}
