package launchloading

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import launchstate.DisabledState
import launchstate.LaunchContent
import launchstate.LaunchDisabled
import launchstate.LaunchReady
import launchstate.LaunchState
import launchstate.LaunchStatus
import navigationext.navigateTo
import passcode.PasscodeSettings
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.ujin20.feature.launch.viewModel.AdditionalAuthViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.DisabledViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.LaunchViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.StartViewModel

/** Loads the launch info: onboarding pages, and whether the server has switched the app off. */
object LaunchInitCollector {
    suspend fun load(vm: LaunchViewModel) {
        vm.isLoading.value = true
        val r = vm.launchInteractor.loadLaunchInfo()
        if (r is NetworkApiResult.Success) vm.launchContentFlow.value = LaunchContent(r.data.onboarding.orEmpty())
        // Without an answer the app goes on with what it has saved.
        vm.launchStateFlow.value = LaunchState(if (r is NetworkApiResult.Success && r.data.disabled) LaunchDisabled else LaunchReady)
        vm.isLoading.value = false
    }
}

object LaunchOnboardingCheck {
    suspend fun load(vm: LaunchViewModel) {
        vm.isOnboardingShown.value = vm.launchInteractor.isOnboardingFinished
    }
}

object LaunchUserLoader {
    suspend fun load(vm: LaunchViewModel) = vm.userInteractor.userState.collect { vm.isAuthorized.value = it }
}

/** Once someone is signed in, loads the profile. */
object LaunchProfileLoader {
    suspend fun load(vm: LaunchViewModel) {
        vm.isAuthorized.collect { authorized ->
            vm.isProfileReady.value = authorized && vm.profileInteractor.profileFlow().first() is NetworkApiResult.Success
        }
    }
}

/** When the launch info is in: the disabled screen, the onboarding, the passcode of a signed-in user who has one, or the next screen. */
object LaunchRouteCollector {
    suspend fun load(vm: LaunchViewModel) {
        val status = vm.launchStateFlow.first { it.status != LaunchStatus }.status
        when {
            status == LaunchDisabled -> vm.navigateTo("disabledScreen")
            !vm.isOnboardingShown.value -> vm.navigateTo("onboarding")
            vm.isAuthorized.value && PasscodeSettings(vm.launchInteractor.preferencesStorage.preferences).hasAuthCode() -> vm.navigateTo("biometricAuth")
            else -> vm.openNextScreen()
        }
    }
}

object StartAuthCollector {
    suspend fun load(vm: StartViewModel) = vm.profileInteractor.isAuthUser().collect { a ->
        vm.startStateFlow.update { it.copy(isAuthorized = a) }
    }
}

object StartPushCollector {
    suspend fun load(vm: StartViewModel) = vm.startStateFlow.update { it.copy(isPushEnabled = vm.pushMessagesInteractor.isPushEnabled) }
}

object StartProfileCollector {
    suspend fun load(vm: StartViewModel) {
        if (vm.profileInteractor.isAuthUser().first()) {
            vm.startStateFlow.update { it.copy(isLoading = true) }
            val loaded = vm.profileInteractor.profileFlow().first() is NetworkApiResult.Success
            vm.startStateFlow.update { it.copy(isProfileLoaded = loaded, isLoading = false) }
        }
    }
}

object StartUserCollector {
    suspend fun load(vm: StartViewModel) = vm.userInteractor.userState.collect { signedIn ->
        vm.isFirstLaunch.value = !vm.launchInteractor.isOnboardingFinished
        vm.startStateFlow.update { it.copy(isUserLoaded = signedIn) }
    }
}

/** The disabled screen's texts; when the server has switched the app on again, back to the splash. */
object DisabledLoadCollector {
    suspend fun load(vm: DisabledViewModel) {
        vm.stateFlow.update { it.copy(isLoading = true) }
        val info = (vm.launchInteractor.loadLaunchInfo() as? NetworkApiResult.Success)?.data
        vm.stateFlow.value = DisabledState(
            info?.disabledTitle, info?.disabledText, info?.supportPhone, false,
            vm.launchInteractor.termsUrl, vm.launchInteractor.privacyUrl,
        )
        if (info != null && !info.disabled) vm.navigateTo("splash")
    }
}

/** The wrong passcode tries so far. */
object AdditionalAuthLoader {
    suspend fun load(vm: AdditionalAuthViewModel) {
        vm.stateFlow.update { it.copy(attempts = vm.passcodeInteractor.repository.attempts) }
    }
}
