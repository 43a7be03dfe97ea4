package state

import ru.evdalio.smarthome.domain.entity.addDevice.SmartHomeDeviceSignalDomain

/**
 * The connect screen's state: [connectionResult] lists the devices that came online (id, serial,
 * name), null while none has; the add-to-room screen takes them from here.
 */
data class ConnectDeviceUiState(
    val connectionResult: List<SmartHomeDeviceSignalDomain>? = null,
)
