/*
 * Manages the auto-modes settings screen. From creation on, it collects the interactor's modes
 * flow and passes each emission, together with the state flow, to handleModeUpdate, which means
 * state changes arrive from outside as well as from this class. Renaming a mode and setting the
 * interval are launched as coroutines through the interactor. The battery-optimization flag is
 * refreshed only on demand from the system power manager. Navigation, alert and action callbacks
 * are forwarded to helper objects whose flows the screen collects.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.autoModes

import navigation.MainNav
import autoModeActions.applyInterval
import autoModeActions.applyModeName
import autoModeActions.handleModeUpdate
import autoModeActions.providePowerManager
import autoModeState.AutoModesState
import autoModes.AutoModesInteractor
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import events.EventSource
import events.EventSource2
import navigation.AdditionalAction
import navigation.ActionSink
import app.navigation.DeferredCallbackHolder

internal class SmartHomeAutoModesViewModel(
    private val application: Application,
    private val interactor: AutoModesInteractor,
) : ViewModel(), EventSource, EventSource2, ActionSink {

    /**
     * The lazy delegate means the power manager is obtained only on the first
     * updateBatteryOptimization call.
     */
    private val powerManager by lazy { application.providePowerManager() }
    private val navigationHelper = ActionFlowHolder(14)
    override fun actionFlow(): MutableSharedFlow<Any> = navigationHelper.actions
    override fun onActionHandled() {
        navigationHelper.clear()
    }

    private val sharedEvents = MainNav(15)
    override fun sharedEvents(): SharedFlow<Any> = sharedEvents.events as MutableSharedFlow<Any>

    private val screenTracker = ViewModelNavigator(15)
    override fun navigationFlow(): MutableSharedFlow<Any> = screenTracker.events
    override fun openScreen(screen: DeferredCallbackHolder, value: Float?) {
        screenTracker.onScreenResult(screen, value)
    }
    override fun onAlertAction(screen: String, alertUid: String?,
                   buttonId: Any?, additionalAction: AdditionalAction) = screenTracker.navigate(screen, alertUid, buttonId, additionalAction)
    override fun onAlertClosed(screen: String, alertUid: String?,
                   buttonId: Any?, additionalAction: AdditionalAction) = screenTracker.navigateReplace(screen, alertUid, buttonId, additionalAction)
    override fun onNavigationHandled() {
        screenTracker.goBack()
    }

    /**
     * Interaction starts disabled and flagged as an error until mode updates arrive. The interval
     * choices are 1 and then 5 to 60 in steps of 5.
     */
    private val state = MutableStateFlow(
        AutoModesState(
            interactionEnabled = false,
            interactionError = true,
            batteryOptimization = false,
            avaControlAutoModes = false,
            showHelp = false,
            helpModeId = null,
            mockActive = false,
            canActivateMock = false,
            newValue = -1,
            intervalsList = listOf(1, 5, 10, 15, 20, 25, 30, 35, 40, 45, 50, 55, 60),
        )
    )
    val stateFlow: StateFlow<AutoModesState> = state

    /**
     * launchIn ties the collection to viewModelScope, so it keeps running until the view model is
     * cleared.
     */
    init {
        interactor.modesFlow
            .onEach { modes -> handleModeUpdate(state, modes) }
            .launchIn(viewModelScope)
    }

    fun setModeName(text: String) {
        viewModelScope.launch {
            applyModeName(interactor, text)
        }
    }

    fun setInterval(autoModesInterval: Int) {
        viewModelScope.launch {
            applyInterval(interactor, autoModesInterval)
        }
    }

    fun updateBatteryOptimization() {
        // The flag is the negation, so it is true when the system still applies battery
        // optimization to this package.
        val isBatteryOptimization = !powerManager.isIgnoringBatteryOptimizations(application.applicationContext.packageName)
        state.value = state.value.copy(batteryOptimization = isBatteryOptimization)
    }
}
