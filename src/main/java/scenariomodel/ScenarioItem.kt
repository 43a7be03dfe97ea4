package scenariomodel

/** The presence modes a scenario can run in. */
enum class SmartHomeType { WE_GONE, WE_CAME }

/** A scenario as loaded: colors are its card's colours ("#RRGGBB"), mode the presence mode it runs in, if any. */
data class ScenarioItem(
    val id: Long,
    val type: String,
    val title: String,
    val enabled: Boolean,
    val colors: List<String>?,
    val mode: SmartHomeType?,
    val order: Int,
)
