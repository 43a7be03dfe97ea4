package app.device.state

/**
 * Исключение при отправке данных Wi‑Fi
 */
data class ProvisionExceptionError(val e: Exception) : ProvisionResult() {
    /**
     * The "ExceptionError" label is shared with the scan, discovery and remove exception results.
     */
    override fun toString(): String = "ExceptionError(e=$e)"
}
