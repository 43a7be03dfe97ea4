package settingsstate

import kotlinx.coroutines.CoroutineScope
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.smartHome.viewModel.settings.SmartHomeSettingsViewModel
import settingsdata.SettingsInteractor
import settingsitems.SettingsRow
import settingsitems.SwitchRow
import uitext.PlainText
import uitext.UiText
import kotlin.coroutines.Continuation

data class SettingsUiState(
    val rows: List<SettingsRow>,
    val isSwitchChecked: Boolean,
    val isSwitchLoading: Boolean,
    val title: UiText,
    val subtitle: UiText,
    val autoSwitching: Boolean,
    val isLoading: Boolean,
    val isRefreshing: Boolean,
    /** A route to open once (the screen reports it opened), and a message to show once. */
    val navigation: String? = null,
    val message: UiText? = null,
)

/** Saves the switch row's new position; a refused save puts the switch back and says why. */
class SwitchRowJob(private val vm: SmartHomeSettingsViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val row = vm.state.value.rows.filterIsInstance<SwitchRow>().firstOrNull() ?: return
        val checked = vm.state.value.isSwitchChecked
        val result = if (checked) vm.settingsInteractor.enable(row.code) else vm.settingsInteractor.disable(row.code)
        vm.state.value = vm.state.value.copy(isSwitchLoading = false)
        if (result is NetworkApiResult.Failure) {
            vm.state.value = vm.state.value.copy(isSwitchChecked = !checked)
            vm.eventHolder.showMessage(PlainText(result.serverErrorMessage))
        } else if (result is NetworkApiResult.ExceptionError) {
            vm.state.value = vm.state.value.copy(isSwitchChecked = !checked)
            vm.eventHolder.showMessage(PlainText(result.exception.message.orEmpty()))
        }
    }
}

/** Turns automatic switching on or off on the backend, then shows it so; a refused call says why. */
class UpdateAutoSwitchingJob(private val vm: SmartHomeSettingsViewModel, completion: Continuation<*>?, private val enabled: Boolean = true) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val code = SettingsInteractor.AUTO_SWITCHING
        when (val result = if (enabled) vm.settingsInteractor.enable(code) else vm.settingsInteractor.disable(code)) {
            is NetworkApiResult.Success -> vm.state.value = vm.state.value.copy(autoSwitching = enabled)
            is NetworkApiResult.Failure -> vm.eventHolder.showMessage(PlainText(result.serverErrorMessage))
            is NetworkApiResult.ExceptionError -> vm.eventHolder.showMessage(PlainText(result.exception.message.orEmpty()))
        }
    }
}
