package app.device.state

/**
 * Ошибка при обновлении параметров устройства
 */
data class UpdateFailure(val error: String) : UpdateResult() {
    /**
     * Prints "Failure(error=...)"; the UpdateResult subtype name is left out.
     */
    override fun toString(): String = "Failure(error=$error)"
}
