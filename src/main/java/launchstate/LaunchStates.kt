package launchstate

import screenmode.ScreenMode

/** The launch step: [LaunchStatus] while loading, then [LaunchReady] or [LaunchDisabled]. */
data class LaunchState(val status: Any)

object LaunchStatus
object LaunchReady
object LaunchDisabled

/** The onboarding page images from the launch info. */
data class LaunchContent(val pages: List<String>)

/** What the onboarding screen shows. */
data class OnboardingState(val pages: List<String> = emptyList())

data class StartState(
    val isAuthorized: Boolean,
    val isPushEnabled: Boolean,
    val isProfileLoaded: Boolean,
    val isUserLoaded: Boolean,
    val isLoading: Boolean,
)

/** The "app switched off by the server" screen. */
data class DisabledState(
    val title: String?,
    val text: String?,
    val supportPhone: String?,
    val isLoading: Boolean,
    val termsUrl: String?,
    val privacyUrl: String?,
)

data class AppTermsState(val termsUrl: String?, val privacyUrl: String?)

data class ApartmentAutoSwitchState(val isEnabled: Boolean, val isSwitched: Boolean)

/** The passcode check at start: whose it is, wrong tries so far. */
data class AdditionalAuthState(val title: String, val attempts: Int, val mode: ScreenMode, val hasPasscode: Boolean)
