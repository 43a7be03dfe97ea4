package deviceactions

import devices.AvailableDevice
import devices.WiFiDevice
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAvailableDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiDevicesViewModel

/** A device row's checkbox: hands the tick to the list's view model; [kind] says which list. */
class DeviceSelectionLambdas(private val kind: Int, private val viewModel: Any, private val device: Any) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        when (kind) {
            17 -> (viewModel as SmartHomeAvailableDevicesViewModel).onDeviceSelected(device as AvailableDevice, checked)
            else -> (viewModel as SmartHomeWiFiDevicesViewModel).setDeviceEnabled((device as WiFiDevice).serialNumber, checked)
        }
    }
}
