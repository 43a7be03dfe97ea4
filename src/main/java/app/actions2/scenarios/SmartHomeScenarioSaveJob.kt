/*
 * Pushes the edits in uiState to the backend as up to two separate calls, one for the enabled flag
 * and one for the title. Only the parts whose call returned Success are recorded in
 * loadedScenario. A failed call leaves the old value there, so a later run sends it again. No
 * error reaches the state.
 */
package app.actions2.scenarios

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioSettingsViewModel
import kotlin.coroutines.Continuation

/** Sends what was changed against the loaded scenario (on or off, name); what the backend took becomes the loaded scenario. */
class SmartHomeScenarioSaveJob(
    private val model: SmartHomeScenarioSettingsViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        var saved = model.loadedScenario ?: return
        val edited = model.uiState.value ?: return
        // Edits that belong to a scenario other than the loaded one are ignored.
        if (edited.id != saved.id) return
        if (edited.enabled != saved.enabled &&
            model.interactor.setScenarioEnabled(saved.id, edited.enabled) == NetworkApiResultWithoutData.Success
        ) saved = saved.copy(enabled = edited.enabled)
        // The comparison uses the untrimmed title. For example, " Hall" against the saved "Hall"
        // counts as a change, "Hall" is sent, and the saved title stays "Hall".
        if (edited.title.isNotBlank() && edited.title != saved.title &&
            model.interactor.renameScenario(saved.id, edited.title.trim()) == NetworkApiResultWithoutData.Success
        ) saved = saved.copy(title = edited.title.trim())
        // This is written back even when no call was made, in which case it equals the old value.
        model.loadedScenario = saved
    }
}
