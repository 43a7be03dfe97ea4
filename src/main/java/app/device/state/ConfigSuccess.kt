/*
 * Carries a fetched configuration as five lists (triggers, buttons, actions, modes and
 * capabilities) as a successful ConfigResult case.
 */
package app.device.state

/**
 * Успешное получение конфигурации
 */
data class ConfigSuccess(
    val triggers: List<InputTypeMeta>,
    val buttons: List<ButtonMeta>,
    val actions: List<ActionTypeMeta>,
    val modes: List<String>,
    val capabilities: List<CapabilityTypeMeta>
) : ConfigResult() {
    /**
     * Prints with the prefix Success rather than the class name.
     */
    override fun toString(): String =
        "Success(triggers=$triggers, buttons=$buttons, actions=$actions, modes=$modes, capabilities=$capabilities)"
}
