/*
 * Helpers for the auto modes screen: reading the power manager, copying loaded settings into the
 * screen's state flow, and passing a mode name or an interval to the interactor, whose flow emits
 * the new settings after a successful change.
 */
package autoModeActions

import android.app.Application
import android.os.PowerManager
import autoModeState.AutoModesState
import autoModes.AutoModesInteractor
import kotlinx.coroutines.flow.MutableStateFlow
import ru.evdalio.smarthome.data.AutoModesApi

fun Application.providePowerManager(): PowerManager = getSystemService(Application.POWER_SERVICE) as PowerManager

/** Shows the settings as loaded: switching on or off, whether the user may change it, and interval. */
fun handleModeUpdate(state: MutableStateFlow<AutoModesState>, modes: AutoModesApi) {
    state.value = state.value.copy(
        interactionEnabled = modes.enabled,
        interactionError = false,
        avaControlAutoModes = modes.available,
        newValue = modes.interval,
    )
}

suspend fun applyModeName(interactor: AutoModesInteractor, name: String) {
    interactor.setModeName(name)
}

suspend fun applyInterval(interactor: AutoModesInteractor, minutes: Int) {
    // The interactor's result is dropped; after a failure the flow emits nothing new.
    interactor.setInterval(minutes)
}
