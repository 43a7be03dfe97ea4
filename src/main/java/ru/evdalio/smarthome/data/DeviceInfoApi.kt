package ru.evdalio.smarthome.data

import ru.evdalio.smarthome.domain.entity.deviceInfo.ConnectionType

/**
 * A device as its info screen shows it: [firmware] installed, [latestFirmware] for its model (null:
 * none known), [lastSeen] its last cloud check-in (epoch millis, null: never), its signals.
 */
data class DeviceInfoApi(
    val id: Int,
    val serial: String,
    val name: String,
    val productKey: String,
    val firmware: String,
    val latestFirmware: String?,
    val lastSeen: Long?,
    val connectionType: ConnectionType,
    val signals: List<SignalApi>,
)
