package app.device.state

/**
 * Ошибка при отправке команды
 */
data class ControlFailure(val error: String) : ControlResult() {
    /**
     * Prints the "Failure" label; the ControlResult subtype name is not in the output.
     */
    override fun toString(): String = "Failure(error=$error)"
}
