package deviceinfo

/** The IR remote's screen: where it stands ([DocumentsHolder.INITIAL], then loaded or loading). */
data class DeviceUniremoteState(val deviceUniremoteScreenState: DeviceUniremoteScreenState)

interface DeviceUniremoteScreenState

/** The IR remote's screen before its key is known. */
enum class DocumentsHolder : DeviceUniremoteScreenState { INITIAL }
