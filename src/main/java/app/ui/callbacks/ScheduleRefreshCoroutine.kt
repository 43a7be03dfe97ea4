/*
 * refresh launches refreshSchedule for the given view model in its viewModelScope. It returns at
 * once, and the work is cancelled when that view model is cleared.
 */
package app.ui.callbacks

import androidx.lifecycle.viewModelScope
import app.guestpasses.refreshSchedule
import kotlinx.coroutines.launch
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateScheduleViewModel

class ScheduleRefreshCoroutine(
    val viewModel: GuestPassesCreateScheduleViewModel,
) {
    fun refresh() {
        viewModel.viewModelScope.launch {
            refreshSchedule(viewModel)
        }
    }
}
