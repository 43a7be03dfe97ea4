/*
 * Backs the smart home scenario list screen by keeping one ScenarioListState in a state flow and
 * always changing it by copying, never in place. loadScenarios and loadMore collect a repository
 * flow, then turn the interactor's stored scenarios into sorted UI items through setScenarios.
 * Before any items are shown, onScenariosLoaded first settles a pending selection held on the
 * interactor. The enable and run calls update the card before the backend answers, then undo or
 * finish it afterwards, and onFailure turns any failure into a message. Navigation requests are
 * forwarded to the navigator, and one-off messages go through eventHolder.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios

import navigation.AdditionalAction
import navigation.ActionSink
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.DeferredCallbackHolder
import colors.toColorPalette
import com.google.android.gms.internal.measurement.ViewModelNavigator
import navigation.MainNav
import eventflow.ActionFlowHolder
import events.EventSource
import events.EventSource2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.launch
import routes.openRoute
import app.smarthome.flow.RepositoryProvider
import app.smarthome.flow.ScenarioListFlow
import app.smarthome.flow.SmartHomeDependencies
import app.smarthome.flow.UserTokenScenarioFlow
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import ru.evdalio.network.entity.SimpleInteractorEntity
import uitext.PlainText
import scenariojobs.DeleteScenariosJob
import scenariojobs.ScenarioRefreshCollector
import scenariojobs.ScenarioSelectionTarget
import scenariomodel.ScenarioItem
import scenariomodel.SmartHomeType
import scenariostate.ScenarioListState
import scenariostate.ScenarioUiItem
import smarthome.ScenarioIdle
import smarthome.ScenarioSelection
import smarthome.ScenarioSelectionMode
import sorting.ScenarioOrderComparator
import uitext.UiText
import java.util.UUID

class SmartHomeScenariosListViewModel(
    val interactor: SmartHomeDependencies
) : ViewModel(), EventSource, EventSource2, ActionSink {

    val eventHolder = ActionFlowHolder(14)

    val effects = MainNav(15)

    val navigation = ViewModelNavigator(15)

    private val _state = MutableStateFlow(ScenarioListState(false, emptyList(), false, false, false, 0))
    val state: MutableStateFlow<ScenarioListState> = _state

    @Volatile
    var updateJob: Job? = null

    /**
     * Holds a copy of the items taken on entering edit mode. cancelEditing restores it and then
     * clears it, but leaving edit mode through toggleEditing does not clear it.
     */
    @Volatile
    var pendingRestore: List<ScenarioUiItem>? = null

    override fun openScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) {
        navigation.navigate(screen, argument, payload, additionalAction)
    }

    override fun replaceScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) {
        navigation.navigateReplace(screen, argument, payload, additionalAction)
    }

    override fun eventFlow(): MutableSharedFlow<*> = eventHolder.flow

    override fun effectFlow(): SharedFlow<*> = effects.flow

    override fun navigationFlow(): MutableSharedFlow<*> = navigation.events

    override fun onEventConsumed() {
        eventHolder.consume()
    }

    override fun navigateBack() {
        navigation.goBack()
    }

    /**
     * Puts back the list as it was on entering edit mode, when a copy exists, and then switches
     * edit mode off, so changes made to the items while editing are dropped.
     */
    fun cancelEditing() {
        pendingRestore?.let {
            _state.value = _state.value.copy(items = it.toList())
        }
        pendingRestore = null
        _state.value = _state.value.copy(isEditing = false)
    }

    fun toggleEditing() {
        val snapshot = _state.value
        // Leaving edit mode saves the changes; entering it keeps a copy for cancelling
        if (snapshot.isEditing) {
            // The job gets the snapshot read before isEditing is cleared, so it sees the list
            // exactly as it stood when the user left edit mode.
            viewModelScope.launch(block = DeleteScenariosJob(this, snapshot, null))
            _state.value = snapshot.copy(isEditing = false)
        } else {
            // toList makes a separate list, so later item updates cannot change the saved copy.
            pendingRestore = snapshot.items.toList()
            _state.value = snapshot.copy(isEditing = true)
        }
    }

    override fun showBottomSheet(screen: DeferredCallbackHolder, fraction: Float?) {
        navigation.onScreenResult(screen, fraction)
    }

    fun showMessage(msg: UiText) {
        eventHolder.showMessage(msg)
    }

    /**
     * Sorts the scenarios with ScenarioOrderComparator and gives each UI item a fresh random UUID
     * as its first value. A scenario's colours become a palette, or null when it has none. Only
     * the items of the current state are replaced, and every flag is kept.
     */
    fun setScenarios(items: List<ScenarioItem>) {
        val current = _state.value
        val uiItems = items.sortedWith(ScenarioOrderComparator(9)).map { scenario ->
            val color = scenario.colors?.toColorPalette()
            ScenarioUiItem(
                UUID.randomUUID().toString(),
                scenario.id,
                scenario.type,
                scenario.title,
                scenario.enabled,
                color,
                false,
                scenario.mode
            )
        }

        _state.value = current.copy(items = uiItems)
    }

    /** Reloads the first page of scenarios from the backend and shows them (a pending "we came / we gone" pick is handled). */
    fun loadScenarios() {
        viewModelScope.launch {
            _state.value = _state.value.copy(isRefreshing = true, isError = false)
            // Starts at offset 0 with PAGE_SIZE, so the first 20 scenarios are requested. On
            // success the list is rebuilt from the interactor's stored scenarios with selection
            // handling turned on.
            UserTokenScenarioFlow(RepositoryProvider(interactor), "", 0, PAGE_SIZE).collect { result ->
                if (result == SimpleInteractorEntity.Success) onScenariosLoaded(this@SmartHomeScenariosListViewModel, interactor.storedScenarios(), true)
                else onFailure(result)
            }
            // Runs only after the flow completes, so the refresh indicator stays on for every
            // emission.
            _state.value = _state.value.copy(isRefreshing = false)
        }
    }

    /** Loads the next page of scenarios after those shown. */
    fun loadMore() {
        viewModelScope.launch {
            // The offset is the number of scenarios the interactor already stores: with 20 stored,
            // the next request starts at 20 and asks for 20 more. Unlike loadScenarios, success
            // skips selection handling and leaves the refresh flags alone.
            ScenarioListFlow(RepositoryProvider(interactor), "", interactor.storedScenarios().size, PAGE_SIZE).collect { result ->
                if (result == SimpleInteractorEntity.Success) setScenarios(interactor.storedScenarios()) else onFailure(result)
            }
        }
    }

    /** Turns a scenario on or off: the card shows it at once and goes back, with a message, if the backend refuses. */
    fun setEnabled(id: Long, enabled: Boolean) {
        // The card is updated first. On a refusal the opposite value is written back, so a switch
        // the user turned on ends up off again.
        setItemEnabled(id, enabled)
        viewModelScope.launch {
            val result = interactor.setScenarioEnabled(id, enabled)
            if (result !is NetworkApiResultWithoutData.Success) {
                setItemEnabled(id, !enabled)
                onFailure(result)
            }
        }
    }

    /** Runs a scenario now; its card shows it running until the backend answers. */
    fun runScenario(id: Long) {
        setScenarioExecuting(this, id, true)
        viewModelScope.launch {
            val result = interactor.runScenario(id)
            // Cleared whether or not the call succeeded, and before any failure message is shown.
            setScenarioExecuting(this@SmartHomeScenariosListViewModel, id, false)
            if (result !is NetworkApiResultWithoutData.Success) onFailure(result)
        }
    }

    /**
     * Only items with a matching id change, so an unknown id leaves every item as it was.
     */
    private fun setItemEnabled(id: Long, enabled: Boolean) {
        _state.value = _state.value.copy(items = _state.value.items.map { if (it.id == id) it.copy(enabled = enabled) else it })
    }

    /**
     * Builds the message from the result: server text for failures, otherwise the exception
     * message, or the exception's text when that message is null. Any other value, a success
     * included, returns before isError is set or a message is shown.
     */
    private fun onFailure(result: Any) {
        val message = when (result) {
            is SimpleInteractorEntity.Failure -> result.error
            is SimpleInteractorEntity.Exception -> result.e.message ?: result.e.toString()
            is NetworkApiResultWithoutData.Failure -> result.serverErrorMessage
            is NetworkApiResultWithoutData.ExceptionError -> result.exception.message ?: result.exception.toString()
            else -> return
        }
        _state.value = _state.value.copy(isError = true)
        showMessage(PlainText(message))
    }

    companion object {
        const val PAGE_SIZE = 20

        @JvmStatic
        suspend fun saveOrder(
            model: SmartHomeScenariosListViewModel,
            shuffleList: ArrayList<Long>,
            withDeleteIds: List<Long>
        ): Boolean {
            // Starts false, so the result stays false unless ScenarioRefreshCollector sets it
            // during collection.
            val success = Ref.BooleanRef()
            model.interactor.reorderScenarios(shuffleList, withDeleteIds)
                .collect(ScenarioRefreshCollector(model, success))
            val state = model._state
            // Cleared only after the whole reorder flow has completed, whether or not it
            // succeeded.
            state.value = state.value.copy(isLoading = false)
            return success.element
        }

        @JvmStatic
        fun setScenarioExecuting(model: SmartHomeScenariosListViewModel, id: Long, executing: Boolean) {
            val state = model._state
            val current = state.value
            state.value = current.copy(
                items = current.items.map {
                    when (it.id) {
                        id -> it.copy(isExecuting = executing)
                        else -> it
                    }
                }
            )
        }

        @JvmStatic
        fun onScenariosLoaded(
            model: SmartHomeScenariosListViewModel,
            items: List<ScenarioItem>,
            handleSelection: Boolean
        ) {
            val interactor = model.interactor
            val selection = interactor.selectionState
            // With no pending selection, the loaded list is shown as it is.
            if (selection !is ScenarioIdle) {
                if (handleSelection) {
                    if (selection is ScenarioSelection && selection.isWaiting) {
                        val mode = selection.mode
                        // Only scenarios of the pending mode can be picked
                        val matching = items.filter { item ->
                            when (mode.ordinal) {
                                0 -> item.mode == SmartHomeType.WE_GONE
                                1 -> item.mode == SmartHomeType.WE_CAME
                                else -> true
                            }
                        }
                        // Clears the waiting flag first, so a later load does not handle the same
                        // pick again, even when nothing matches.
                        interactor.selectionState = ScenarioSelection(mode, false)
                        if (matching.isNotEmpty()) {
                            interactor.selectionState = ScenarioSelectionMode(mode)
                            if (matching.size == 1) {
                                // A single match goes to ScenarioSelectionTarget and the list is
                                // not rebuilt, so in the example above A is picked without the
                                // list being shown.
                                model.viewModelScope.launch(block = ScenarioSelectionTarget(model, matching, null))
                                return
                            }
                            // Several matches show the full loaded list, not only the matching
                            // scenarios.
                            model.setScenarios(items)
                            return
                        }
                        // When nothing matches, scenario creation opens with the pending mode as
                        // its second argument.
                        model.openRoute("smartHomeScenarioCreate", arguments = listOf<SmartHomeType?>(null, mode))
                        return
                    }
                    model.setScenarios(items)
                } else if (selection is ScenarioSelection && items.size <= 1) {
                    model.setScenarios(emptyList())
                }
            } else {
                model.setScenarios(items)
            }
        }
    }
}
