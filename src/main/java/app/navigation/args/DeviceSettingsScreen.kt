/*
 * Bundles a smart home device with its edit, remove and auto-update flags and a hint, and
 * renderScreen forwards all five fields, in declared order, to DeviceSettingsContent.
 */
package app.navigation.args

import app.navigation.core.Screen
import ru.evdalio.smarthome.domain.entity.deviceInfo.SmartHomeDeviceDomain

class DeviceSettingsScreen(
    val deviceModel: SmartHomeDeviceDomain,
    val autoUpdateEnabled: Boolean,
    val canEditDevice: Boolean,
    val canRemoveDevice: Boolean,
    val autoUpdateDisabledHint: String
) : Screen(3)
