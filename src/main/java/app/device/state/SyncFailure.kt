package app.device.state

/**
 * Ошибка при синхронизации состояния устройства
 */
data class SyncFailure(val error: String) : SyncResult() {
    /**
     * Prints "Failure(error=...)", the same shape as the other failure results.
     */
    override fun toString(): String = "Failure(error=$error)"
}
