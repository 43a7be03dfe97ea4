/*
 * Suspending block that moves a pager to the page index carried in a device state; if the pager is
 * already scrolling, it first runs a scroll at PreventUserInput priority, then animates to that
 * index.
 */
package app.actions2

import smarthome.deviceinfo.work.SmartHomeDeviceState
import smarthome.deviceinfo.work.SmartHomeRequest
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.pager.PagerState
import app.actions2.scroll.PreventInputAction
import kotlinx.coroutines.CoroutineScope

class DeviceStateUpdateCoroutine(
    @JvmField val pagerState: PagerState,
    @JvmField val deviceState: SmartHomeDeviceState
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // stop a running interaction before moving to the requested position
        if (this.pagerState.isScrollInProgress) {
            this.pagerState.scroll(MutatePriority.PreventUserInput, PreventInputAction(2, null))
        }
        // deviceState must be a SmartHomeRequest; any other state type throws ClassCastException
        // here.
        val position = (this.deviceState as SmartHomeRequest).index
        this.pagerState.animateScrollToPage(position, 0.0f)
    }
}
