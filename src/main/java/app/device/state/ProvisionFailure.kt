package app.device.state

/**
 * Неудачная попытка отправить данные Wi‑Fi
 */
data class ProvisionFailure(val error: String) : ProvisionResult() {
    /**
     * The label leaves out "Provision", so only the error string shows the cause.
     */
    override fun toString(): String = "Failure(error=$error)"
}
