/*
 * Maps each start-flow route to the composable that draws it, as RouteContent lambdas that take
 * the back-stack entry. Most entries wrap a route function from OnboardingRouteScreens.kt and pass
 * the entry on, so the screen can read its navigation argument. The parking and pantry profile
 * screens reuse contents from ParkingScreenContent and PantryScreenContent. @JvmField exposes each
 * entry as a plain static field rather than through a getter.
 */
package app.onboarding

import app.navigation.RouteContent
import pantry.PantryScreenContent
import parking.ParkingScreenContent

/** The contents of the routes of RouteTable kind 12: each draws its screen. */
object OnboardingRoute {
    @JvmField val SPLASH: RouteContent = { SplashRoute(it) }
    @JvmField val ONBOARDING: RouteContent = { LaunchOnboardingRoute(it) }
    @JvmField val START: RouteContent = { StartRoute(it) }
    @JvmField val LOGIN_PHONE_WITH_PASSWORD: RouteContent = { LoginPhoneWithPasswordRoute(it) }
    @JvmField val LOGIN_PASSWORD: RouteContent = { LoginPasswordRoute(it) }
    @JvmField val LOGIN_CODE: RouteContent = { LoginCodeRoute(it) }
    @JvmField val LOGIN_PHONE_CODE_AGREEMENT: RouteContent = { LoginPhoneCodeAgreementRoute(it) }
    @JvmField val LOGIN_CODE_CONFIRM: RouteContent = { LoginCodeConfirmRoute(it) }
    @JvmField val LOGIN_BLOCK: RouteContent = { LoginBlockRoute(it) }
    @JvmField val LOGIN_AUTH_CHOOSE: RouteContent = { LoginAuthChooseRoute(it) }
    @JvmField val RECOVERY_PASSWORD_STEP1: RouteContent = { RecoveryPasswordStep1Route(it) }
    @JvmField val RECOVERY_PASSWORD_STEP2: RouteContent = { RecoveryPasswordStep2Route(it) }
    @JvmField val SET_PASSCODE: RouteContent = { SetPasscodeRoute(it) }
    @JvmField val SET_FINGERPRINT: RouteContent = { SetFingerprintRoute(it) }
    @JvmField val REGISTRATION_FORM: RouteContent = { RegistrationFormRoute(it) }
    @JvmField val REGISTRATION_CONFIRM_SMS: RouteContent = { RegistrationConfirmSmsRoute(it) }
    @JvmField val BIOMETRIC_AUTH: RouteContent = { BiometricAuthRoute(it) }
    @JvmField val APARTMENT_CHOOSE: RouteContent = { ApartmentChooseRoute(it) }
    @JvmField val SELECT_PROFILE_TYPE: RouteContent = { SelectProfileTypeRoute(it) }
    /**
     * Not wrapped: the value is whatever ParkingScreenContent.profileParkingMain holds when
     * OnboardingRoute is first initialized.
     */
    @JvmField val PROFILE_PARKING_MAIN: RouteContent = ParkingScreenContent.profileParkingMain
    @JvmField val PROFILE_PANTRY_MAIN: RouteContent = PantryScreenContent.profilePantryMain
    @JvmField val APARTMENT_AUTO_SWITCH: RouteContent = { ApartmentAutoSwitchRoute(it) }
    @JvmField val DISABLED_SCREEN: RouteContent = { DisabledRoute(it) }
}
