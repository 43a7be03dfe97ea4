package app.actions2.scenarios

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.network.entity.NetworkApiResultWithoutData
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioSettingsNameViewModel
import kotlin.coroutines.Continuation

/** Saves the typed name (trimmed) when it differs from the saved one; a blank name is not sent, a refusal is kept as error. */
class SmartHomeScenarioNameJob(
    private val model: SmartHomeScenarioSettingsNameViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = model.uiState.value
        val id = state.scenarioId ?: return
        val title = state.title.trim()
        if (title.isEmpty() || title == state.savedTitle) return
        model.uiState.value = when (val result = model.interactor.renameScenario(id, title)) {
            NetworkApiResultWithoutData.Success -> model.uiState.value.copy(savedTitle = title)
            is NetworkApiResultWithoutData.Failure -> model.uiState.value.copy(error = result.serverErrorMessage)
            is NetworkApiResultWithoutData.ExceptionError -> model.uiState.value.copy(error = result.exception.message ?: result.exception.toString())
        }
    }
}
