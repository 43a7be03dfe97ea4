package tech.ujin.core.navigation.jetpackCompose.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update

/**
 * The root NavHost's navigation state, as flows the host collects: the queue of back-stack
 * [commands] not yet applied, the [navigationState] (tab and activity request) and the
 * [bottomSheetState]. Everything that navigates goes through here; the NavHost only follows.
 */
class Navigator {
    private val commands = MutableStateFlow<List<NavCommand>>(emptyList())
    private val navigationState = MutableStateFlow(NavigationState())
    private val bottomSheetState = MutableStateFlow(BottomSheetState())
    private var nextSheetId = 0

    fun commands(): StateFlow<List<NavCommand>> = commands

    fun navigationState(): StateFlow<NavigationState> = navigationState

    fun bottomSheetState(): StateFlow<BottomSheetState> = bottomSheetState

    /** Queues [command] behind those not yet applied. */
    fun send(command: NavCommand) = commands.update { it + command }

    /** Drops [command] from the queue once the NavHost has applied it. */
    fun consumed(command: NavCommand) = commands.update { queue -> queue.filter { it !== command } }

    fun selectTab(route: String) = navigationState.update { it.copy(route = route) }

    fun requestActivity(command: ActivityCommand) = navigationState.update { it.copy(activityCommand = command) }

    /** Shows [screen] as a sheet on top of the others; returns its id. */
    fun showSheet(screen: Any, fraction: Float?): String {
        val id = "sheet${nextSheetId++}"
        bottomSheetState.update { it.copy(sheets = it.sheets + BottomSheetEntry(id, screen, fraction)) }
        return id
    }

    /** Closes the sheet [id], or the top one when [id] is null. */
    fun closeSheet(id: String? = null) = bottomSheetState.update { state ->
        val closing = id ?: state.sheets.lastOrNull()?.id
        state.copy(sheets = state.sheets.filter { it.id != closing })
    }
}
