package app.guestpasses

import nj.GuestPassesScheduleState
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateScheduleViewModel

/** Shows the draft's dates on the schedule screen; a pass that would end before it starts is not valid. */
suspend fun refreshSchedule(viewModel: GuestPassesCreateScheduleViewModel) {
    val from = viewModel.draft.fromDate.value
    val to = viewModel.draft.toDate.value
    viewModel.uiState.value = GuestPassesScheduleState(from, to, from == null || to == null || to >= from)
}
