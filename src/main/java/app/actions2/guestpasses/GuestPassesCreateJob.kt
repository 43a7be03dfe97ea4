package app.actions2.guestpasses

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateViewModel

/**
 * Run when the create screen leaves composition: after a created pass the draft and form are cleared;
 * otherwise (a choice screen opened over it) they stay for its return. [continuation] is unused.
 */
class GuestPassesCreateJob(
    private val vm: GuestPassesCreateViewModel,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (vm.uiState.value.guestSection.shouldClose) vm.onSuccessHandled()
    }
}
