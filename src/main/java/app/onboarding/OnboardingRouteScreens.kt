package app.onboarding

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import ru.evdalio.ujin20.feature.main.SplashScreen

/** Route "splash". */
@Composable
fun SplashRoute(entry: NavBackStackEntry) = SplashScreen()

/** Route "onboarding". */
@Composable
fun LaunchOnboardingRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "start". */
@Composable
fun StartRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "loginPhoneWithPasswordScreen". */
@Composable
fun LoginPhoneWithPasswordRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "loginPasswordScreen". */
@Composable
fun LoginPasswordRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "loginCodeScreen". */
@Composable
fun LoginCodeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "loginPhoneCodeAgreementScreen". */
@Composable
fun LoginPhoneCodeAgreementRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "loginCodeConfirmScreen". */
@Composable
fun LoginCodeConfirmRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "loginBlockScreen". */
@Composable
fun LoginBlockRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "loginAuthChooseScreen". */
@Composable
fun LoginAuthChooseRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "recoveryPasswordStep1". */
@Composable
fun RecoveryPasswordStep1Route(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "recoveryPasswordStep2". */
@Composable
fun RecoveryPasswordStep2Route(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "setPasscode". */
@Composable
fun SetPasscodeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "setFingerprint". */
@Composable
fun SetFingerprintRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "registrationForm". */
@Composable
fun RegistrationFormRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "registrationConfirmSms". */
@Composable
fun RegistrationConfirmSmsRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "biometricAuth". */
@Composable
fun BiometricAuthRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "apartmentChoose". */
@Composable
fun ApartmentChooseRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "selectProfileType". */
@Composable
fun SelectProfileTypeRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "apartmentAutoSwitch". */
@Composable
fun ApartmentAutoSwitchRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}

/** Route "disabledScreen". */
@Composable
fun DisabledRoute(entry: NavBackStackEntry) {
    // ROUTE-TODO
}
