/*
 * Coroutine body that waits one second and then navigates back, but only once the create state
 * reports success. Any other status makes it return at once without navigating.
 */
package app.actions3

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import navigation.ActivityLauncher
import status.ConnectionStatus
import vehiclestate.VehicleCreateState

class DelayedRefreshJob(
    private val viewModel: ActivityLauncher,
    private val state: MutableState<VehicleCreateState>
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        if (state.value.status == ConnectionStatus.SUCCESS) {
            delay(1000L)
            viewModel.navigateBack()
        }
    }

}
