package app.device.state

/**
 * Ошибка при синхронизации состояния устройства
 */
data class SyncException(val e: Exception) : SyncResult() {
    /**
     * The exception prints through its own toString inside "Exception(e=...)".
     */
    override fun toString(): String = "Exception(e=$e)"
}
