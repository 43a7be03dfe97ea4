package scenariostate

import androidx.compose.ui.graphics.Color
import scenariomodel.SmartHomeType

/** The scenario list screen. */
data class ScenarioListState(
    val isEditing: Boolean,
    val items: List<ScenarioUiItem>,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    val isError: Boolean,
    val scrollToIndex: Int,
)

/** A scenario's card; key is unique per load, isExecuting while it runs. */
data class ScenarioUiItem(
    val key: String,
    val id: Long,
    val type: String,
    val title: String,
    val enabled: Boolean,
    val color: List<Color>?,
    val isExecuting: Boolean,
    val mode: SmartHomeType?,
)

/** The users a scenario may notify, and whether they are loading. */
data class UsersSelectState(val users: List<String>, val isLoading: Boolean)

/** The scenario being renamed: [title] as typed, [savedTitle] as the backend has it, [error] the last refusal. */
data class ScenarioNameState(val scenarioId: Long? = null, val title: String = "", val savedTitle: String = "", val error: String? = null)
