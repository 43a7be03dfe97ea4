package state

import ru.evdalio.smarthome.domain.entity.addDevice.SmartHomeDeviceSignalDomain
import status.ConnectionStatus

/**
 * The connect screen's state: each device being set up ([devices]), whether the run is over
 * ([isFinished]), and [connectionResult], the devices that came online (id, serial, name), null
 * while none has; the add-to-room screen takes them from here.
 */
data class ConnectDeviceUiState(
    val devices: List<ConnectDeviceRow> = emptyList(),
    val isFinished: Boolean = false,
    val connectionResult: List<SmartHomeDeviceSignalDomain>? = null,
)

/** A device on the connect screen: LOADING while it is set up, then SUCCESS, or REPEAT when it failed. */
data class ConnectDeviceRow(val serial: String, val name: String, val status: ConnectionStatus)
