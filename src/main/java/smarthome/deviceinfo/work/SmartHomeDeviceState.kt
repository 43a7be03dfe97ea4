package smarthome.deviceinfo.work

/** What a device's info screen is told to do (DeviceInfoEventCollector carries it out). */
sealed interface SmartHomeDeviceState

/** Put [text] (a value tapped on the screen) on the clipboard; the device is loaded again after. */
data class CopyTextEvent(val text: String) : SmartHomeDeviceState

/** Move the screen's pager to page [index]. */
data class SmartHomeRequest(val index: Int) : SmartHomeDeviceState
