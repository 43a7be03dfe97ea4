package ru.evdalio.ujin20.feature.inAppUpdate.viewModel

import androidx.lifecycle.ViewModel
import appupdate.AppUpdateManager
import kotlinx.coroutines.flow.MutableStateFlow
import launchdata.LaunchSettings
import update.UpdateState
import updatestate.UpdateAction

/** The in-app update prompt; [repository] keeps the date until which the user put it off. */
class AppUpdateViewModel(val repository: LaunchSettings) : ViewModel() {
    val state = MutableStateFlow<UpdateState>(UpdateState())
    val uiState = state

    /** Asks the store, unless the user put the update off and that time has not passed. */
    fun checkForUpdate(action: UpdateAction = UpdateAction.FLEXIBLE) {
        val nextDate = repository.storage.preferences.getLong("next_date_for_update", 0)
        if (System.currentTimeMillis() / 1000 < nextDate) return
        AppUpdateManager.appUpdateInfo { result ->
            state.value = state.value.copy(action = action, isUpdate = result.availability == 2)
        }
    }
}
