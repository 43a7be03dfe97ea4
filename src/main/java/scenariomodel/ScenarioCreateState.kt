package scenariomodel

/**
 * The new scenario being made: what is sent ([title], [type], [colors], [mode]), [loading] while it
 * is sent, [createdId] once the backend has it, [error] the last refusal.
 */
data class ScenarioCreateState(
    val title: String = "",
    val type: String = "auto",
    val colors: List<String>? = null,
    val mode: SmartHomeType? = null,
    val loading: Boolean = false,
    val createdId: Long? = null,
    val error: String? = null,
)
