package devicestate

import deviceinfo.DeviceUniremoteScreenState

/** The IR remote's key [signalName] of the device [deviceId], ready to be pressed. */
data class DeviceUniremoteLoaded(val deviceId: String, val signalName: String) : DeviceUniremoteScreenState

/** The key's press is on its way. */
data object DeviceUniremoteLoading : DeviceUniremoteScreenState
