package guestpasses

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateLoadingZoneViewModel

/** Loads the loading zones into the wizard's list. [continuation] is unused. */
class LoadingZoneCoroutine(
    private val vm: GuestPassesCreateLoadingZoneViewModel,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.load()
}
