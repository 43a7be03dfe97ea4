package app.device.state

/**
 * Ошибка при отправке команды
 */
data class ControlException(val e: Exception) : ControlResult() {
    /**
     * Output matches the other "Exception(e=...)" results; the ControlResult subtype is not shown.
     */
    override fun toString(): String = "Exception(e=$e)"
}
