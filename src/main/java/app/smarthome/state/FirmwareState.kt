package app.smarthome.state

/** Where the device's firmware install stands. */
enum class FirmwareStatus { IDLE, LOADING, LOADED }

/** The device's firmware screen: the script-publish switch and the firmware install. */
data class FirmwareState(val scriptSwitch: ScriptSwitch, val firmwareState: FirmwareStatus)

/** The switch's position and whether it takes taps (not while a change is on its way). */
data class ScriptSwitch(val checked: Boolean, val enabled: Boolean = true)
