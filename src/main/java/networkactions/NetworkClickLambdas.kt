package networkactions

import networks.DeviceNetwork
import ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork.SmartHomeDeviceNetworksViewModel

/** A tap on a network card flips its tick. */
class NetworkClickLambdas(private val kind: Int, private val viewModel: SmartHomeDeviceNetworksViewModel, private val network: DeviceNetwork) : () -> Unit {
    override fun invoke() = viewModel.setPinned(network.id, !network.isSelected)
}
