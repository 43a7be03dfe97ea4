/*
 * Opens the uniremote signal configuration screen from the device info block and passes the two
 * codes as navigation arguments.
 */
package smarthome.deviceinfo.work

import app.ui.compose2.ComposeScreens
import kotlin.collections.listOf
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel

class UniremoteConfigLambda(
    private val firstCode: String,
    private val secondCode: String,
    private val viewModel: SmartHomeDeviceInfoBlockViewModel,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The codes go in constructor order, first then second, under the fixed route name.
        ComposeScreens.navigateWithArgs(
            viewModel = viewModel,
            root = "smartHomeDeviceSignalUniremoteConfig",
            params = listOf(
                firstCode,
                secondCode,
            ),
        )
    }
}
