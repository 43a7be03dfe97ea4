/*
 * Runs the scenario refresh flow for one id and, on its Success, copies that scenario from the
 * interactor's stored list into the settings model.
 */
package scenariojobs

import app.smarthome.flow.RepositoryProvider
import app.smarthome.flow.UserTokenScenarioFlow
import kotlinx.coroutines.CoroutineScope
import ru.evdalio.network.entity.SimpleInteractorEntity
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioSettingsViewModel
import kotlin.coroutines.Continuation

/** Reloads the scenario [scenarioId] from the backend and shows it, unless the screen has moved on to another one meanwhile. */
class ScenarioLoadJob(
    private val scenarioId: Long?,
    private val editMode: Boolean,
    private val model: SmartHomeScenarioSettingsViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // A null id does nothing.
        val id = scenarioId ?: return
        // Other results, and a Success that arrives after currentScenarioId has changed, are
        // ignored.
        UserTokenScenarioFlow(RepositoryProvider(model.interactor), id.toString(), 0, 0).collect { result ->
            if (result != SimpleInteractorEntity.Success || model.currentScenarioId != id) return@collect
            // Read from the stored list, not from the flow's value; with no match both
            // loadedScenario and uiState become null.
            val scenario = model.interactor.storedScenarios().firstOrNull { it.id == id }
            model.loadedScenario = scenario
            // editMode changes only together with a shown scenario.
            model.editMode = editMode
            model.uiState.value = scenario
        }
    }
}
