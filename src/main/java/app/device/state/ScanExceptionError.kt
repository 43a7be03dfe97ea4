/*
 * Wraps an exception thrown while scanning as a ScanResult case.
 */
package app.device.state

/**
 * Ошибка при сканировании
 */

data class ScanExceptionError(val e: Exception) : ScanResult() {
    override fun toString(): String = "ExceptionError(e=$e)"
}
