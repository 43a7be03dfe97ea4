package app.device.state

/**
 * Ошибка при сканировании сетей
 */
data class ScanFailure(val error: String) : ScanResult() {
    /**
     * Keeps only "Failure" as the label, so the ScanResult subtype name is not printed.
     */
    override fun toString(): String = "Failure(error=$error)"
}
