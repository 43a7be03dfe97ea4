package app.smarthome

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

/** Route "smartHomeSingleBottomMain". */
@Composable
fun SmartHomeSingleBottomMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeSettings". */
@Composable
fun SmartHomeSettingsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeAddDeviceToRoom". */
@Composable
fun SmartHomeAddDeviceToRoomRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeAddDeviceToNewRoom". */
@Composable
fun SmartHomeAddDeviceToNewRoomRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeCreateNewRoom". */
@Composable
fun SmartHomeCreateNewRoomRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeRoomsEditor". */
@Composable
fun SmartHomeRoomsEditorRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeRoomsEditMode". */
@Composable
fun SmartHomeRoomsEditModeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeNewRoomWithDevices". */
@Composable
fun SmartHomeNewRoomWithDevicesRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeViewRoom". */
@Composable
fun SmartHomeViewRoomRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeEventsMain". */
@Composable
fun SmartHomeEventsMainRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeEventsFilter". */
@Composable
fun SmartHomeEventsFilterRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeScenariosList". */
@Composable
fun SmartHomeScenariosListRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeScenarioCreate". */
@Composable
fun SmartHomeScenarioCreateRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeScenarioSettings". */
@Composable
fun SmartHomeScenarioSettingsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeScenarioSettingsName". */
@Composable
fun SmartHomeScenarioSettingsNameRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeAutoScenariosModes". */
@Composable
fun SmartHomeAutoScenariosModesRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeScenarioOauth2". */
@Composable
fun SmartHomeScenarioOauth2Route(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "smartHomeAutoSwitchingModes". */
@Composable
fun SmartHomeAutoSwitchingModesRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
