package autoModeState

/**
 * The auto modes screen. interactionError stays true until the settings load; newValue is the
 * check interval in minutes (-1 before loading), one of intervalsList.
 */
data class AutoModesState(
    val interactionEnabled: Boolean,
    val interactionError: Boolean,
    val batteryOptimization: Boolean,
    val avaControlAutoModes: Boolean,
    val showHelp: Boolean,
    val helpModeId: Int?,
    val mockActive: Boolean,
    val canActivateMock: Boolean,
    val newValue: Int,
    val intervalsList: List<Int>,
)
