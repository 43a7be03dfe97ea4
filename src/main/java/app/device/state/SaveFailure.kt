/*
 * A failed save as a ConnectResult, with error text and a suggested name that may be null.
 */
package app.device.state

/**
 * Ошибка при сохранении устройства
 */
data class SaveFailure(val error: String, val suggestedName: String?) : ConnectResult() {
    override fun toString(): String = "Failure(error=$error, suggestedName=$suggestedName)"
}
