package ru.evdalio.ujin20.feature.guestPasses.create.viewModel

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import nj.GuestPassesScheduleState

/** When the pass is valid; the dates live in the draft, [uiState] shows them (app.guestpasses.refreshSchedule). */
class GuestPassesCreateScheduleViewModel(val draft: GuestPassesCreateDraft) : ViewModel() {
    val uiState = MutableStateFlow(GuestPassesScheduleState())

    fun setSchedule(fromDate: Long?, toDate: Long?) {
        draft.fromDate.value = fromDate
        draft.toDate.value = toDate
    }
}
