package guestpasses

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateEnterpriseViewModel

/** The enterprise search of the create wizard for the typed [query]. [continuation] is unused. */
class CreateGuestPassCoroutine(
    private val vm: GuestPassesCreateEnterpriseViewModel,
    private val query: String,
    private val continuation: Any?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = vm.search(query)
}
