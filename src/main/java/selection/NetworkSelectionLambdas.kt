package selection

import networks.DeviceNetwork
import ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork.SmartHomeDeviceNetworksViewModel

/** A network card's checkbox: ticks (pins) the device on the backend. */
class NetworkSelectionLambdas(private val kind: Int, private val viewModel: SmartHomeDeviceNetworksViewModel, private val network: DeviceNetwork) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) = viewModel.setPinned(network.id, checked)
}
