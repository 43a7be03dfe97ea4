/*
 * Backs the smart home settings screen. loadSettings fills SettingsUiState from the interactor's
 * auto modes, and onItemClick turns taps into routes, a bottom sheet, a switch job or a message.
 * Saving is left to SwitchRowJob and UpdateAutoSwitchingJob, both launched in viewModelScope. The
 * companion helpers let code outside the instance clear the loading and refreshing flags in the
 * private state. The screen reports handled navigation and shown messages back through
 * onNavigationHandled and onMessageShown, which clear those fields.
 */
package ru.evdalio.ujin20.feature.smartHome.viewModel.settings

import navigation.AdditionalAction
import navigation.ActionSink
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.navigation.DeferredCallbackHolder
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import events.EventSource
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import routes.openRoute
import settingsdata.SettingsInteractor
import settingsitems.AutoSwitchingRow
import settingsitems.DeviceNetworkRow
import settingsitems.ErrorRow
import settingsitems.FailureRow
import settingsitems.ScenarioAccessState
import settingsitems.SettingsRowClick
import settings.SettingsValue
import settingsitems.SwitchRow
import settingsstate.SettingsUiState
import settingsstate.SwitchRowJob
import settingsstate.UpdateAutoSwitchingJob
import interactors.SmartHomeInteractor
import app.di.ApartmentsFilterStrings
import app.navigation.args.TypeInformationParams
import uitext.PlainText
import uitext.ResourceId
import kotlinx.coroutines.flow.StateFlow
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.smartHome.SettingsActions

class SmartHomeSettingsViewModel(
    val interactor: SmartHomeInteractor,
    val settingsInteractor: SettingsInteractor,
) : ViewModel(),
    ActionSink,
    EventSource,
    SettingsActions {

    val navigation = ViewModelNavigator(15)

    val eventHolder = ActionFlowHolder(14)

    private val _state = MutableStateFlow(
        SettingsUiState(
            emptyList(),
            false,
            false,
            PlainText(""),
            PlainText(""),
            false,
            true,
            false
        )
    )
    val state: MutableStateFlow<SettingsUiState> = _state
    /**
     * A read-only view of the same flow that state exposes.
     */
    val uiState: StateFlow<SettingsUiState> = _state

    /**
     * Loads the automatic switching from the backend: its rows (switching, when the home can use
     * it, and the device networks), whether it is on and the current mode; a failure leaves the
     * failure row and says so.
     */
    fun loadSettings() {
        // Set before the coroutine starts, so the screen shows loading at once.
        _state.value = _state.value.copy(isLoading = true)
        viewModelScope.launch {
            val result = interactor.autoModes()
            _state.value = if (result is NetworkApiResult.Success) {
                val modes = result.data
                // With modes.available false, the rows hold only DeviceNetworkRow; when it is
                // true, AutoSwitchingRow comes before it.
                _state.value.copy(
                    rows = if (modes.available) listOf(AutoSwitchingRow, DeviceNetworkRow) else listOf(DeviceNetworkRow),
                    title = ResourceId(R.string.smart_home_settings_auto_switching),
                    subtitle = PlainText(modes.name),
                    autoSwitching = modes.enabled,
                    isLoading = false,
                )
            } else {
                // On failure, loading is turned off and the error text goes into message, where it
                // stays until onMessageShown clears it.
                _state.value.copy(rows = listOf(FailureRow), isLoading = false, message = ResourceId(ApartmentsFilterStrings.smart_home_exception_error))
            }
        }
    }

    /** The screen opened [SettingsUiState.navigation] (here not a step back, unlike other sinks). */
    override fun onNavigationHandled() {
        _state.value = _state.value.copy(navigation = null)
    }

    fun onMessageShown() {
        // Clearing message keeps the same text from showing again when the state is collected
        // next.
        _state.value = _state.value.copy(message = null)
    }

    override fun openScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) {
        navigation.navigate(screen, argument, payload, additionalAction)
    }

    override fun replaceScreen(screen: String, argument: String?, payload: Any?, additionalAction: AdditionalAction) {
        navigation.navigateReplace(screen, argument, payload, additionalAction)
    }

    override fun eventFlow(): MutableSharedFlow<*> = eventHolder.flow

    override fun navigationFlow(): MutableSharedFlow<*> = navigation.events

    override fun onEventConsumed() {
        eventHolder.consume()
    }

    override fun onItemClick(typeInformation: SettingsValue) {
        if (typeInformation is ScenarioAccessState) {
            // The access state opens as a bottom sheet with fraction 0.9.
            showBottomSheet(TypeInformationParams(typeInformation), 0.9f)
        } else if (typeInformation is SettingsRowClick) {
            val row = typeInformation.row
            if (row is AutoSwitchingRow) {
                openRoute("smartHomeAutoSwitchingModes")
            } else if (row is DeviceNetworkRow) {
                openRoute("smartHomeDeviceNetworkList")
            } else if (row is SwitchRow) {
                // The switch turns on with a progress indicator until the job finishes
                if (_state.value.isSwitchChecked) {
                    _state.value = _state.value.copy(isSwitchChecked = false)
                } else {
                    _state.value = _state.value.copy(isSwitchChecked = true, isSwitchLoading = true)
                }
                viewModelScope.launch(block = SwitchRowJob(this, null))
            } else if (row is ErrorRow) {
                // Only the local flag changes; nothing is sent to the backend here.
                _state.value = _state.value.copy(autoSwitching = true)
            } else if (row is FailureRow) {
                // This message goes through eventHolder, not through the state's message field.
                eventHolder.showMessage(ResourceId(ApartmentsFilterStrings.smart_home_exception_error))
            }
        }
    }

    override fun navigateBack() {
        navigation.goBack()
    }

    /**
     * Enabling and disabling both go through a job that saves the switch on the backend.
     */
    override fun setAutoSwitching(enabled: Boolean) {
        viewModelScope.launch(block = UpdateAutoSwitchingJob(this, null, enabled))
    }

    override fun showBottomSheet(screen: DeferredCallbackHolder, fraction: Float?) {
        navigation.onScreenResult(screen, fraction)
    }

    companion object {
        @JvmStatic
        fun finishRefreshing(model: SmartHomeSettingsViewModel) {
            val state = model._state
            state.value = state.value.copy(isRefreshing = false)
        }

        @JvmStatic
        fun finishLoading(model: SmartHomeSettingsViewModel) {
            val state = model._state
            state.value = state.value.copy(isLoading = false)
        }
    }
}
