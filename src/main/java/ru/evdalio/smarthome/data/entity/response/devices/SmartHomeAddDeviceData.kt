package ru.evdalio.smarthome.data.entity.response.devices

/** What the server knows of a device being added: its signals and the devices behind it. */
data class SmartHomeAddDeviceData(
    val serialnumber: String?,
    val signals: List<SmartHomeDeviceSignalApi>?,
    val devices: List<SmartHomeConnectedDeviceApi>?
)

data class SmartHomeConnectedDeviceApi(
    val title: String?,
    val serial: String?,
    val hint: String?,
    val signals: List<SmartHomeDeviceSignalApi>?,
    val controlSignals: List<ControlSignalApi>?,
    val tid: Long?
) {
    data class ControlSignalApi(val name: String?, val control: ControlApi?)
    data class ControlApi(val type: String?)
}

/** [required] is 1 for a signal the device must have. */
data class SmartHomeDeviceSignalApi(
    val name: String?,
    val title: String?,
    val type: String?,
    val url: String?,
    val required: Int?
)
