package app.smarthome.state

import ru.evdalio.smarthome.data.SignalFrameApi

/** A device's frames screen: its serial, its frames, the frame picked ([frameId], -1 for none). */
data class SignalDeviceState(val serialNumber: String, val frames: List<SignalFrameApi>, val frameId: Long)
