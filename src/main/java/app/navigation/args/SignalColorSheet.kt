/*
 * Carries a Color signal and a String callback, the same pair drawSignalColorPicker takes.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType

class SignalColorSheet(
    val signal: SignalType.Color,
    val onColorSet: (String) -> Unit,
) : DeferredCallbackHolder(2)
