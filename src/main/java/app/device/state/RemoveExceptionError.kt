/*
 * Wraps an exception raised during removal as a RemoveResult case; toString prints ExceptionError.
 */
package app.device.state

/**
 * Исключение при удалении устройства/репозитория
 */
data class RemoveExceptionError(val exception: Exception) : RemoveResult() {
    override fun toString(): String = "ExceptionError(exception=$exception)"
}
