package mj

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateViewModel

/** Opens the create form, copied from the pass [accessId] when given. [continuation] is unused. */
class GuestPassInitTask(
    private val vm: GuestPassesCreateViewModel,
    private val accessId: Long?,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.onStart(accessId)
}
