package autoscripts

/** A smart-home automation (a scenario) as the screens show it; AutoScriptsInfoApi.toAutoScript builds it. */
data class AutoScriptModel(
    val scenarioId: Long,
    val title: String,
    val type: AutoScriptType,
    val color: String?,
    val enabled: Boolean,
    val favorite: Boolean,
    val userProfileIds: List<Long>,
    val actions: List<AutoScriptAction>,
    val triggers: List<AutoScriptTrigger>,
    val schedule: List<AutoScriptSchedule>,
    val launchMode: scripts.ScriptModeMapper.LaunchMode?,
    val executionInterval: ExecutionInterval?,
    val capabilities: List<Capability>
)

/** One step: set a device signal's value, now, after [secondsIn] seconds or for a layout. */
data class AutoScriptAction(
    val roomId: Long,
    val roomTitle: String,
    val deviceSerial: String,
    val deviceName: String,
    val signalId: Long,
    val signalName: String,
    val signalTitle: String,
    val secondsIn: Long,
    val sceneValue: Int,
    val sceneAfter: Int,
    val layoutId: Long
)

/** A condition on a signal's value that starts the script. */
data class AutoScriptTrigger(
    val or: TriggerOperator,
    val roomId: Long?,
    val roomTitle: String?,
    val deviceSerial: String?,
    val deviceName: String?,
    val signalId: Long,
    val signalName: String,
    val condition: TriggerCondition,
    val secondsIn: Long,
    val layoutId: Long
)

/** Runs the script on [weekDays] at the given time. */
data class AutoScriptSchedule(val weekDays: Set<Int>, val startHour: Int, val startMinutes: Int)

/** The days and hours within which the script may run. */
data class ExecutionInterval(
    val weekDays: Set<Int>,
    val startHour: Int,
    val startMinutes: Int,
    val endHour: Int,
    val endMinutes: Int
)

data class Capability(val type: CapabilityType, val value: String?)

enum class AutoScriptType(val value: String) {
    SCENARIO("scenario"), AUTOMATION("automation"), UNKNOWN("");

    companion object {
        fun fromValue(value: String?): AutoScriptType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}

enum class CapabilityType(val value: String) {
    EDIT("edit"), DELETE("delete"), RUN("run"), UNKNOWN("");

    companion object {
        fun fromValue(value: String?): CapabilityType = values().firstOrNull { it.value == value } ?: UNKNOWN
    }
}

/** The order matters: toAutoScript folds 0..1 to GREATER, 2..3 to LESS and 4 to EQUAL. */
enum class TriggerCondition(val value: String) {
    GREATER(">"), GREATER_OR_EQUAL(">="), LESS("<"), LESS_OR_EQUAL("<="), EQUAL("=")
}

enum class TriggerOperator(val value: String) { OR("or"), AND("and") }

/** A room of the home with its devices and their signals: where a trigger's signal is looked up. */
data class SignalDevice(val roomId: Long, val title: String, val devices: List<Device>) {
    data class Device(val serial: String, val name: String, val signals: List<Signal>)
    data class Signal(val id: Long, val name: String, val title: String)
}
