/*
 * Carries a combo-list signal plus two untyped callbacks, one for setting its value and one for
 * title changes.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType

class ComboListSignalSheet(
    val signal: SignalType.ComboListValue,
    val onValueSet: (Any?) -> Unit,
    val onSignalTitleChange: (Any?) -> Unit,
) : DeferredCallbackHolder(3)
