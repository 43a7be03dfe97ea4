/*
 * Arguments for editing a list-valued signal. renderScreen shows them with ListSignalValueContent,
 * passing both callbacks through unchanged.
 */
package app.navigation.args

import app.navigation.core.Screen
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType

class SignalValueScreen(
    val signal: SignalType.ListValue,
    val onValueSet: (Any) -> Unit,
    val onSignalTitleChange: (String) -> Unit
) : Screen(3)
