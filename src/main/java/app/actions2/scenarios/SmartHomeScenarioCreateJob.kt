/*
 * Runs one create request for the scenario held in the view model's uiState, taking it through
 * loading to either a created id or an error message. The state is read once before the call. The
 * results are then copied from the current uiState value, so edits made while the request ran are
 * kept. On success the new item is appended to the stored auto-scripts list for the user's id and
 * apartment id.
 */
package app.actions2.scenarios

import kotlinx.coroutines.CoroutineScope
import requests.toScenarioItem
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.data.ScenarioCreateApi
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioCreateViewModel
import kotlin.coroutines.Continuation

/**
 * Sends the new scenario once: nothing while it is unnamed, sending or already made. The scenario
 * made joins the phone's list; a refusal is kept as error.
 */
class SmartHomeScenarioCreateJob(
    private val model: SmartHomeScenarioCreateViewModel,
    completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val state = model.uiState.value
        // This guard also blocks repeat taps, since loading is set before the call and createdId
        // after success.
        if (state.title.isBlank() || state.loading || state.createdId != null) return
        // error is cleared so that an earlier refusal is not shown during the new attempt.
        model.uiState.value = state.copy(loading = true, error = null)
        val deps = model.interactor
        // The title is sent trimmed, and the mode is sent by its enum name, or as null when unset.
        val result = deps.createScenario(ScenarioCreateApi(state.title.trim(), state.type, state.colors, state.mode?.name))
        model.uiState.value = when (result) {
            is NetworkApiResult.Success -> {
                val user = deps.userStorage.getUser()
                val storage = deps.smartHomeAutoScriptsStorage
                // With no stored user, both keys fall back to -1, so the item goes into the list
                // stored under (-1, -1).
                val userId = user?.id ?: -1L
                val placeId = user?.apartmentId ?: -1L
                // The list stored under that pair is read, and the new item is added at its end
                // before the list is put back.
                storage.put(userId, placeId, storage.get(userId, placeId) + result.data.toScenarioItem())
                model.uiState.value.copy(loading = false, createdId = result.data.id)
            }
            is NetworkApiResult.Failure -> model.uiState.value.copy(loading = false, error = result.serverErrorMessage)
            is NetworkApiResult.ExceptionError -> model.uiState.value.copy(loading = false, error = result.exception.message ?: result.exception.toString())
        }
    }
}
