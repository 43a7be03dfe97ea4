package app.ui.compose2

import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel

/** Screen opening that view-model work calls by route root and arguments. */
object ComposeScreens {
    /** Opens the route [root] over the device's info screen, handing it [params] in order. */
    fun navigateWithArgs(viewModel: SmartHomeDeviceInfoBlockViewModel, root: String, params: List<String>) =
        viewModel.openRoute(root, params)
}
