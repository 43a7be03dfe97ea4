package app.actions2.devicestate

import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType

/** A signal's block on a device's info screen: the signal, by the kind of its value. */
data class SmartHomeDeviceInfoState(val signalType: SignalType)
