package app.ui.compose2

import androidx.compose.runtime.Composable
import ru.evdalio.uikit.components.FullScreenLoader
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel

/** Screen opening that view-model work calls by route root and arguments. */
object ComposeScreens {
    /** The whole-screen loader of a form that is loading. */
    @Composable
    fun showLoading() = FullScreenLoader()

    /** Opens the route [root] over the device's info screen, handing it [params] in order. */
    fun navigateWithArgs(viewModel: SmartHomeDeviceInfoBlockViewModel, root: String, params: List<String>) =
        viewModel.openRoute(root, params)
}
