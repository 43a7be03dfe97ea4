/*
 * Two suspend tasks run against sub-account view models, each writing that view model's
 * mutableState. ScheduleStatus loads the requests to share the user's property, and SaveSetting
 * sends the flipped requests setting and restores the earlier state when the request does not
 * succeed. In both, a server refusal shows its message as text and an exception goes to
 * actionFlowHolder.postError.
 */
package profiletasks

import kotlinx.coroutines.CoroutineScope
import loading.LoadingState
import profilestate.ProfileRequestsUserSettingsState
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileRequestsShowInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileRequestsUserSettingsViewModel
import status.ConnectionStatus
import uitext.PlainText

/** Loads the requests to share the user's property; [continuation] is unused. */
internal class ScheduleStatus(private val vm: ProfileRequestsShowInfoViewModel, private val continuation: Any?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Loading is set and any earlier error cleared before the request, so the screen shows
        // progress rather than a stale error.
        vm.mutableState.value = vm.mutableState.value.copy(loadingState = LoadingState.LOADING, error = null)
        val result = vm.interactor.loadRequests()
        // The state is read again after the suspending call, so anything changed during the
        // request, such as selectedId, is kept.
        val s = vm.mutableState.value
        vm.mutableState.value = when (result) {
            is NetworkApiResult.Success -> s.copy(
                isRefreshing = false, loadingState = LoadingState.LOADED, isEmpty = result.data.isEmpty(), requests = result.data,
                selected = result.data.firstOrNull { it.id == s.selectedId }, loadedAt = System.currentTimeMillis(),
            )
            is NetworkApiResult.Failure -> s.copy(isRefreshing = false, loadingState = LoadingState.ERROR, error = PlainText(result.serverErrorMessage))
            is NetworkApiResult.ExceptionError -> s.copy(isRefreshing = false, loadingState = LoadingState.ERROR).also { vm.actionFlowHolder.postError(result.exception) }
        }
    }
}

/** Saves the toggled setting; on failure the state goes back to [previous]. */
internal class SaveSetting(
    private val vm: ProfileRequestsUserSettingsViewModel,
    private val previous: ProfileRequestsUserSettingsState,
    private val requestTime: Long,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The request sends the opposite of the previous value: with previous.enabled false, it
        // asks for true.
        val result = vm.interactor.setRequestsEnabled(!previous.enabled)
        // On success the current state is kept with isLoading cleared. On any other result the
        // whole state returns to previous.
        vm.mutableState.value = if (result is NetworkApiResult.Success) {
            vm.mutableState.value.copy(isLoading = false)
        } else {
            previous.copy(isLoading = false)
        }
        // Each failure kind is reported once, after the state has already been restored.
        if (result is NetworkApiResult.Failure) vm.actionFlowHolder.showMessage(PlainText(result.serverErrorMessage))
        if (result is NetworkApiResult.ExceptionError) vm.actionFlowHolder.postError(result.exception)
    }
}
