/*
 * Flips a device row's tick by calling the list's view model with the opposite of the captured
 * device's isSelected.
 */
package deviceclicks

import devices.AvailableDevice
import devices.WiFiDevice
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAvailableDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiDevicesViewModel

/** A tap on a device row flips its tick; [kind] says which list. */
class DeviceClickLambdas(private val kind: Int, private val viewModel: Any, private val device: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Kind 24 means the available-devices list. Every other kind is treated as the Wi-Fi
            // list, keyed by serial number.
            24 -> (device as AvailableDevice).let { (viewModel as SmartHomeAvailableDevicesViewModel).onDeviceSelected(it, !it.isSelected) }
            else -> (device as WiFiDevice).let { (viewModel as SmartHomeWiFiDevicesViewModel).setDeviceEnabled(it.serialNumber, !it.isSelected) }
        }
    }
}
