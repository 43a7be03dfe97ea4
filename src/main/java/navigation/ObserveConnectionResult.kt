package navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import ru.evdalio.smarthome.domain.entity.addDevice.SmartHomeDeviceSignalDomain
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddToRoomViewModel

/** Hands the devices that the connect screen brought online to the add-to-room screen, each time they change. */
@Composable
fun ObserveConnectionResult(viewModel: SmartHomeAddToRoomViewModel, connectionResult: List<SmartHomeDeviceSignalDomain>?) {
    LaunchedEffect(connectionResult) {
        if (connectionResult != null) viewModel.onConnectionResult(connectionResult)
    }
}
