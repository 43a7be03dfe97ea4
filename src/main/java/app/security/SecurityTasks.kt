package app.security

import screenmode.ScreenMode
import screenstatus.ScreenStatus
import securitystate.PinCodeStep
import securitystate.ProfileSecurityState
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityChangePinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityRemovePinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecuritySetPinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecuritySettingsViewModel

/** A keypad press on [code]: a digit 0..9 is added, any other key (the delete key) drops the last digit. */
private fun typed(code: String, key: Int): String = if (key in 0..9) code + key else code.dropLast(1)

/** Change the PIN: the current code (checked), then the new one, then the new one again; a match is saved. */
internal suspend fun changePinCode(viewModel: ProfileSecurityChangePinCodeViewModel, key: Int) {
    val repository = viewModel.passcodeInteractor.repository
    val state = viewModel.pinCode.value
    val next = when (state.step) {
        PinCodeStep.ENTER_CURRENT_CODE -> typed(state.currentCode, key).let { code ->
            val s = state.copy(currentCode = code, mode = ScreenMode.DEFAULT)
            when {
                code.length < repository.length.digits -> s
                repository.check(code) -> s.copy(step = PinCodeStep.ENTER_NEW_CODE)
                else -> s.copy(currentCode = "", attempts = repository.attempts, mode = ScreenMode.ERROR)
            }
        }
        PinCodeStep.ENTER_NEW_CODE -> typed(state.newCode, key).let { code ->
            val s = state.copy(newCode = code, mode = ScreenMode.DEFAULT)
            if (code.length < repository.length.digits) s else s.copy(step = PinCodeStep.CONFIRM_NEW_CODE)
        }
        PinCodeStep.CONFIRM_NEW_CODE -> typed(state.confirmCode, key).let { code ->
            val s = state.copy(confirmCode = code, mode = ScreenMode.DEFAULT)
            when {
                code.length < repository.length.digits -> s
                code == state.newCode -> s.copy(status = ScreenStatus.SUCCESS)
                else -> s.copy(newCode = "", confirmCode = "", step = PinCodeStep.ENTER_NEW_CODE, mode = ScreenMode.ERROR)
            }
        }
    }
    viewModel.pinCode.value = next
    if (next.status == ScreenStatus.SUCCESS) viewModel.changePinCode()
}

/** Remove the PIN once the right code is typed; a wrong one is cleared and counted. */
internal suspend fun removePinCode(viewModel: ProfileSecurityRemovePinCodeViewModel, key: Int) {
    val repository = viewModel.passcodeInteractor.repository
    val state = viewModel.removePinCode.value
    val code = typed(state.code, key)
    val s = state.copy(code = code, mode = ScreenMode.DEFAULT)
    viewModel.removePinCode.value = when {
        code.length < repository.length.digits -> s
        repository.check(code) -> s.copy(status = ScreenStatus.SUCCESS)
        else -> s.copy(code = "", attempts = repository.attempts, mode = ScreenMode.ERROR)
    }
    if (viewModel.removePinCode.value.status == ScreenStatus.SUCCESS) viewModel.removePinCode()
}

/** Set a PIN: the code, then the same again; a match is saved, a mismatch starts over. */
internal suspend fun setPinCode(viewModel: ProfileSecuritySetPinCodeViewModel, key: Int) {
    val repository = viewModel.passcodeInteractor.repository
    val digits = repository.length.digits
    val state = viewModel.setPinCode.value.copy(mode = ScreenMode.DEFAULT)
    viewModel.setPinCode.value = if (state.code.length < digits) {
        state.copy(code = typed(state.code, key))
    } else {
        val confirm = typed(state.confirmCode, key)
        when {
            confirm.length < digits -> state.copy(confirmCode = confirm)
            confirm == state.code && repository.save(confirm) -> state.copy(confirmCode = confirm, status = ScreenStatus.SUCCESS)
            else -> state.copy(code = "", confirmCode = "", mode = ScreenMode.ERROR)
        }
    }
}

/** The security screen's switches: the PIN is on when one is saved; biometry is offered only over a PIN. */
internal suspend fun loadSecuritySettings(viewModel: ProfileSecuritySettingsViewModel) {
    val hasCode = viewModel.passcodeInteractor.passcodeSettings.hasAuthCode()
    val biometry = viewModel.launchInteractor.preferencesStorage.preferences.getBoolean("biometry_enabled", false)
    viewModel.settings.value = ProfileSecurityState(hasCode, hasCode && biometry, biometry, hasCode, ScreenStatus.SUCCESS)
}
