package app.device.state

import ujin.ui.screens.DevicesState

/**
 * Состояние экрана устройств: есть список доступных устройств
 */
data class DevicesHasData(val availableDevices: List<AvailableStatus>) : DevicesState() {
    /**
     * Prints the "HasData" label without the Devices prefix; the device list prints in full.
     */
    override fun toString(): String = "HasData(availableDevices=$availableDevices)"
}
