/*
 * Backs the scenario access settings screen with a state flow that starts with empty text, zero
 * and an empty access state. Each ActionSink call is forwarded unchanged to a single
 * ViewModelNavigator method: openScreen, replaceScreen, navigateBack and showBottomSheet. One-off
 * events come from eventHolder and effects from MainNav, and each is exposed as a shared flow for
 * the screen to collect. No code here changes the state after it is created.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.settings

import navigation.AdditionalAction
import navigation.ActionSink
import androidx.lifecycle.ViewModel
import app.navigation.DeferredCallbackHolder
import com.google.android.gms.internal.measurement.ViewModelNavigator
import navigation.MainNav
import eventflow.ActionFlowHolder
import events.EventSource
import events.EventSource2
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import settingsdata.SettingsInteractor
import settingsitems.ScenarioAccessState
import settingsitems.ScenarioAccessValue

class SmartHomeSettingsAccessScenarioViewModel(
    val settingsInteractor: SettingsInteractor
) : ViewModel(),
    ActionSink,
    EventSource,
    EventSource2 {

    val navigation = ViewModelNavigator(15)

    val eventHolder = ActionFlowHolder(14)

    val effects = MainNav(15)

    private val _state = MutableStateFlow(
        ScenarioAccessValue(
            "",
            0,
            ScenarioAccessState("", emptyList(), 0),
            false
        )
    )
    val state: MutableStateFlow<ScenarioAccessValue> = _state

    override fun openScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) {
        navigation.navigate(screen, argument, payload, additionalAction)
    }

    override fun replaceScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) {
        navigation.navigateReplace(screen, argument, payload, additionalAction)
    }

    override fun eventFlow(): MutableSharedFlow<*> = eventHolder.flow

    override fun effectFlow(): SharedFlow<*> = effects.flow

    override fun navigationFlow(): MutableSharedFlow<*> = navigation.events

    /**
     * Lets the screen tell eventHolder that the current event has been handled.
     */
    override fun onEventConsumed() {
        eventHolder.consume()
    }

    override fun navigateBack() {
        navigation.goBack()
    }

    /**
     * The fraction is passed through as given, null included.
     */
    override fun showBottomSheet(screen: DeferredCallbackHolder, fraction: Float?) {
        navigation.onScreenResult(screen, fraction)
    }
}
