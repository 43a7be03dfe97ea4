package changenetwork

import ru.evdalio.ujin20.feature.smartHome.viewModel.changeNetwork.SmartHomeChangeNetworkViewModel

/** The repeat action of a device whose move to the new network failed. */
class ChangeNetworkCallbacks(private val viewModel: SmartHomeChangeNetworkViewModel, private val kind: Int) : () -> Unit {
    override fun invoke() = viewModel.onRepeat()
}
