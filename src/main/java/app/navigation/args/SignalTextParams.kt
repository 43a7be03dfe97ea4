/*
 * Carries a text-type signal, its field spec and the action run when a value is set.
 */
package app.navigation.args

import app.actions2.SignalValueSetAction
import encoding.tags.TaggedSpec
import app.navigation.DeferredCallbackHolder
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType

internal class SignalTextParams(
    val signal: SignalType.Text,
    val textFieldType: TaggedSpec,
    val onValueSet: SignalValueSetAction,
) : DeferredCallbackHolder(3)
