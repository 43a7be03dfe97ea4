/*
 * Drives the launch and onboarding screens. On creation it starts four loaders, each in its own
 * viewModelScope coroutine and each given the view model itself; they and the screens share its
 * public mutable flows. openNextScreen marks onboarding finished in preferences and then routes by
 * isAuthorized: to the pre-main widgets when signed in, and to start otherwise. Onboarding pages
 * come from cached launch info or a fresh load, and relaunch returns to the splash and runs route
 * loading again.
 */
package ru.evdalio.ujin20.feature.launch.viewModel

import launchdata.LaunchSettings
import launchloading.LaunchInitCollector
import launchloading.LaunchOnboardingCheck
import launchloading.LaunchProfileLoader
import launchloading.LaunchRouteCollector
import launchloading.LaunchUserLoader
import launchstate.LaunchContent
import launchstate.LaunchState
import launchstate.LaunchStatus
import launchstate.OnboardingState
import navigationext.navigateTo
import ru.evdalio.network.entity.NetworkApiResult
import appdata.AppData
import metrics.MetricsInteractor
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.google.android.gms.internal.measurement.ViewModelNavigator
import eventflow.ActionFlowHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import navigationext.navigateToRoute
import navigationext.navigateWithArgs
import kotlin.collections.emptyList
import events.EventSource
import navigation.ActionSink
import user.UserInteractor
import profile.ProfileInteractor
import launchinfo.LaunchInteractor

class LaunchViewModel(
    val launchInteractor: LaunchInteractor,
    val userInteractor: UserInteractor,
    val profileInteractor: ProfileInteractor,
    val appData: AppData,
    val metricsInteractor: MetricsInteractor,
) : ViewModel(), EventSource by ActionFlowHolder(14), ActionSink by ViewModelNavigator(15) {

    /**
     * There is no replay, so an event emitted while nothing collects is lost.
     */
    private val launchNavigationEvents = MutableSharedFlow<Any>()
    val navigationEventsFlow = launchNavigationEvents

    private val launchState = MutableStateFlow(
        LaunchState(LaunchStatus)
    )
    val launchStateFlow = launchState

    private val launchContent = MutableStateFlow(LaunchContent(emptyList()))
    val launchContentFlow = launchContent

    val isLoading = MutableStateFlow(false)
    val isLoadingFlow = isLoading

    val isOnboardingShown = MutableStateFlow(false)
    val isOnboardingShownFlow = isOnboardingShown

    /**
     * Read by openNextScreen; while it is still false, the user is sent to start.
     */
    val isAuthorized = MutableStateFlow(false)

    val isProfileReady = MutableStateFlow(false)

    /**
     * Each loader runs in its own coroutine, so the four run side by side with no set order after
     * their first suspension.
     */
    init {
        viewModelScope.launch { LaunchInitCollector.load(this@LaunchViewModel) }
        viewModelScope.launch { LaunchOnboardingCheck.load(this@LaunchViewModel) }
        viewModelScope.launch { LaunchUserLoader.load(this@LaunchViewModel) }
        viewModelScope.launch { LaunchProfileLoader.load(this@LaunchViewModel) }
    }

    fun openNextScreen() {
        val editor = (launchInteractor as LaunchSettings).preferencesStorage.preferences.edit()
        editor.putBoolean("onboarding_finished", true)
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply()
        if (isAuthorized.value) {
            navigateToRoute("topPreMainWidgets", "preMain")
        } else {
            openStart()
        }
    }

    fun openApartmentChoose() {
        navigateWithArgs("apartmentChoose")
    }

    fun loadInitialData() {
        // Each call launches a new collector, and earlier ones are not cancelled.
        viewModelScope.launch { LaunchRouteCollector.load(this@LaunchViewModel) }
    }

    fun openStart() {
        navigateWithArgs("start")
    }

    /** The onboarding screen's pages (page 0 is its cover). */
    val uiState = MutableStateFlow(OnboardingState())

    fun loadOnboarding() {
        viewModelScope.launch {
            // Cached info is used first. Otherwise, a load whose result is not Success yields
            // null, which leaves no pages.
            val info = launchInteractor.launchInfo.value
                ?: (launchInteractor.loadLaunchInfo() as? NetworkApiResult.Success)?.data
            uiState.value = OnboardingState(info?.onboarding.orEmpty())
        }
    }

    fun onOnboardingStarted() {
        isOnboardingShown.value = true
    }

    /**
     * Skipping and finishing both mark onboarding finished and then route the way openNextScreen
     * does.
     */
    fun skipOnboarding() = openNextScreen()

    fun finishOnboarding(page: Int) = openNextScreen()

    /** After sign-out: back to the splash, which routes again. */
    fun relaunch() {
        navigateTo("splash")
        loadInitialData()
    }
}
