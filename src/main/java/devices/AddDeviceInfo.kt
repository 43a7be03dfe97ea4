/*
 * Plain data classes for a device being added: its signals, the devices connected through it, and
 * the typed control a signal may carry.
 */
package devices

/** A device being added, with its signals and the devices connected through it. */
data class AddDeviceInfo(val serialnumber: String?, val signals: List<DeviceSignal>?, val devices: List<ConnectedDevice>?)

data class ConnectedDevice(
    val title: String?,
    val serial: String,
    val hint: String,
    val signals: List<DeviceSignal>?,
    val controlSignals: List<ControlSignal>?,
    val tid: Long?
)

data class ControlSignal(val name: String, val control: ManagementControl?)

data class ManagementControl(val type: ControlType)

/**
 * Unknown carries an empty value; a signal's control may also be null in ControlSignal.
 */
enum class ControlType(val value: String) { Switch("switch"), Range("range"), Button("button"), Unknown("") }

data class DeviceSignal(val name: String, val title: String, val type: String, val url: String, val required: Boolean)
