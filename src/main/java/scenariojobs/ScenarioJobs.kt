package scenariojobs

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import ru.evdalio.network.entity.SimpleInteractorEntity
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenariosListViewModel
import scenariomodel.ScenarioItem
import scenariostate.ScenarioListState
import uitext.PlainText
import kotlin.coroutines.Continuation
import kotlin.jvm.internal.Ref

/**
 * Saves what was edited: the scenarios missing from [snapshot] against the list as it was before
 * editing are deleted and the rest take the snapshot's order. Nothing is sent when nothing changed;
 * a failed save puts the list back as it was before editing.
 */
class DeleteScenariosJob(
    private val model: SmartHomeScenariosListViewModel,
    private val snapshot: ScenarioListState,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val before = model.pendingRestore ?: return
        val order = snapshot.items.map { it.id }
        val deleted = before.map { it.id }.filter { it !in order }
        if (deleted.isEmpty() && order == before.map { it.id }) return
        if (!SmartHomeScenariosListViewModel.saveOrder(model, ArrayList(order), deleted)) {
            model.state.value = model.state.value.copy(items = before)
        }
    }
}

/** Shows the save's progress: the loader, a message on failure, [success] on success. */
class ScenarioRefreshCollector(
    private val model: SmartHomeScenariosListViewModel,
    private val success: Ref.BooleanRef,
) : FlowCollector<SimpleInteractorEntity> {
    override suspend fun emit(value: SimpleInteractorEntity) {
        when (value) {
            SimpleInteractorEntity.Loading -> model.state.value = model.state.value.copy(isLoading = true)
            SimpleInteractorEntity.Success -> success.element = true
            is SimpleInteractorEntity.Failure -> model.showMessage(PlainText(value.error))
            is SimpleInteractorEntity.Exception -> model.showMessage(PlainText(value.e.message ?: value.e.toString()))
        }
    }
}

/** Picks the only scenario of the pending mode: it goes to the screen as an effect. */
class ScenarioSelectionTarget(
    private val model: SmartHomeScenariosListViewModel,
    private val matching: List<ScenarioItem>,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.effects.flow.emit(matching.single())
    }
}
