/*
 * Draws each screen of the sign-in, registration, passcode and property-choice flow, one
 * composable per route. Each takes its NavBackStackEntry so it can read the argument handed on
 * through LocalNavigator. Most screens are built on FormScreen and read their state from a Hilt
 * view model's StateFlow, writing edits straight back into that flow; buttons call the view model
 * or move the navigator. Some view models are kept by the Activity so the next screen gets the
 * same instance, and their navigation events are carried by ForwardActivityViewModelEvents or by a
 * local collector.
 */
package app.onboarding

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Row
import androidx.compose.material.Checkbox
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import app.navigation.HOME_ROUTE
import app.screens2.ComposeScreens
import app.ui.dispatch.NavigateAction
import app.ui2.LaunchOnboardingScreen
import apartmentstate.ApartmentKey
import authcode.AuthType
import inputtypes.LoginInputType
import inputtypes.NumberInput
import inputtypes.PasswordInputType
import inputtypes.PhoneInput
import kotlinx.coroutines.flow.first
import launchstate.LaunchStatus
import navigation.LocalNavigator
import navigation.NavigationEvent
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.SelectionRadio
import ru.evdalio.uikit.components.TextActionButton
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.auth.viewModel.AuthViewModel
import ru.evdalio.ujin20.feature.auth.viewModel.LoginCodeConfirmViewModel
import ru.evdalio.ujin20.feature.auth.viewModel.LoginPasswordViewModel
import ru.evdalio.ujin20.feature.auth.viewModel.LoginPhoneCodeAgreementViewModel
import ru.evdalio.ujin20.feature.auth.viewModel.RecoverPasswordViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.AdditionalAuthViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.ApartmentAutoSwitchViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.DisabledViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.LaunchViewModel
import ru.evdalio.ujin20.feature.launch.viewModel.StartViewModel
import ru.evdalio.ujin20.feature.main.SplashScreen
import ru.evdalio.ujin20.feature.passcode.viewModel.CreatePasscodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileSelectApartmentViewModel
import ru.evdalio.ujin20.feature.registration.viewModel.RegistrationViewModel
import status.ConnectionStatus
import textfields.AppTextField

/** Route "splash". */
@Composable
fun SplashRoute(entry: NavBackStackEntry) = SplashScreen()

/** Route "onboarding": the server's pages; with none (the launch info has no onboarding) the flow goes on at once. */
@Composable
fun LaunchOnboardingRoute(entry: NavBackStackEntry) {
    // The screen keeps its view model in the Activity, as LaunchOnboardingScreen takes it.
    val viewModel: LaunchViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    // Needed because this view model lives in the Activity: the NavHost does not forward its
    // navigation events, so they are handed to the app's navigation controller here.
    ForwardActivityViewModelEvents(viewModel)
    // Runs once per view model: it waits for the first launch state that passes the status check,
    // and only then looks at the pages.
    LaunchedEffect(viewModel) {
        viewModel.launchStateFlow.first { it.status != LaunchStatus }
        // With no pages the user skips straight past onboarding instead of seeing an empty screen.
        if (viewModel.launchContentFlow.value.pages.isEmpty()) viewModel.skipOnboarding()
    }
    LaunchOnboardingScreen()
}

/** Route "start": sign in or register. */
@Composable
fun StartRoute(entry: NavBackStackEntry) {
    val viewModel: StartViewModel = hiltViewModel()
    val navigator = LocalNavigator.current
    val state by viewModel.startStateFlow.collectAsState()
    ViewModelErrorEffect(viewModel)
    // A null onBack drops the toolbar, so FormScreen shows the app name as a bold heading instead.
    FormScreen(stringResource(R.string.app_name), null) {
        PrimaryButton(text = stringResource(R.string.onboard_start_login), isLoading = state.isLoading) {
            navigator.navigate("loginPhoneWithPasswordScreen")
        }
        // Unlike the login button, this one passes a NavigateAction built with a numeric route
        // rather than a route name.
        TextActionButton(text = stringResource(R.string.onboard_start_register), onClick = NavigateAction(navigator, 26))
    }
}

/** Route "loginPhoneWithPasswordScreen": the login; then the password, a one-time code or recovery. */
@Composable
fun LoginPhoneWithPasswordRoute(entry: NavBackStackEntry) {
    val viewModel: AuthViewModel = hiltViewModel()
    val navigator = LocalNavigator.current
    val state by viewModel.uiState.collectAsState()
    // The login typed here is the one the next steps use.
    fun next(route: String, argument: Any? = null) {
        // The login is trimmed before it is stored on the interactor, so " user " becomes "user"
        // for the steps that read it later.
        viewModel.interactor.login = state.login.trim()
        navigator.navigate(route, argument)
    }
    FormScreen(stringResource(R.string.login_screen_title), { navigator.back() }) {
        // Each keystroke writes the whole state back: a blank login, spaces only included,
        // disables the next button, and anything else re-enables it.
        AppTextField(value = state.login, inputType = LoginInputType, label = stringResource(R.string.onboard_login_field), onValueChange = {
            viewModel.mutableUiState.value = state.copy(login = it, buttonStatus = if (it.isBlank()) ConnectionStatus.DISABLED else ConnectionStatus.DEFAULT)
        })
        // buttonState maps DISABLED and LOADING through unchanged, and any other status gives a
        // normal button.
        PrimaryButton(text = stringResource(R.string.login_next_button), state = state.buttonStatus.buttonState()) { next("loginPasswordScreen") }
        // Code login checks the text directly instead of buttonStatus, so it is off while the
        // login is blank.
        TextActionButton(text = stringResource(R.string.onboard_login_by_code), enabled = state.login.isNotBlank()) { next("loginAuthChooseScreen") }
        // Recovery is always offered and also passes the trimmed login as the route argument,
        // which step one types into its field.
        TextActionButton(text = stringResource(R.string.onboard_forgot_password)) { next("recoveryPasswordStep1", state.login.trim()) }
    }
}

/** Route "loginPasswordScreen": the password for the login typed before. */
@Composable
fun LoginPasswordRoute(entry: NavBackStackEntry) {
    val viewModel: LoginPasswordViewModel = hiltViewModel()
    val navigator = LocalNavigator.current
    val state by viewModel.state.collectAsState()
    ViewModelErrorEffect(viewModel)
    FormScreen(stringResource(R.string.onboard_password_title), { navigator.back() }) {
        // The new text is stored before updateButtonState runs, so the button is recomputed after
        // the change.
        AppTextField(value = state.login, inputType = PasswordInputType, label = stringResource(R.string.onboard_password_field), onValueChange = {
            viewModel.uiStateFlow.value = state.copy(login = it)
            viewModel.updateButtonState()
        })
        // Shows the last UiText the view model emitted, which stays until another one replaces it.
        ViewModelMessage(viewModel)
        PrimaryButton(text = stringResource(R.string.onboard_start_login), state = state.buttonStatus.buttonState()) { viewModel.signIn() }
        TextActionButton(text = stringResource(R.string.onboard_forgot_password)) {
            // Hands on the login kept by the interactor, the one stored by the previous screen,
            // not anything typed here.
            navigator.navigate("recoveryPasswordStep1", argument = viewModel.interactor.login)
        }
    }
}

/** Route "loginCodeScreen": the one-time code sent the way chosen before (the route's AuthType). */
@Composable
fun LoginCodeRoute(entry: NavBackStackEntry) {
    // A missing or non-AuthType argument falls back to SMS, so the code screen still opens.
    val type = LocalNavigator.current.argument(entry) as? AuthType ?: AuthType.SMS
    ComposeScreens.LoginCodeScreen(type)
}

/** Route "loginPhoneCodeAgreementScreen": the agreement before logging in with a code. */
@Composable
fun LoginPhoneCodeAgreementRoute(entry: NavBackStackEntry) {
    val viewModel: LoginPhoneCodeAgreementViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // Back is left to the view model's goBack rather than the navigator.
    FormScreen(stringResource(R.string.login_screen_title), { viewModel.goBack() }) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Checking the box enables the next button and unchecking it disables it, both in one
            // state copy.
            Checkbox(state.isChecked, onCheckedChange = {
                viewModel.uiStateFlow.value = state.copy(isChecked = it, buttonStatus = if (it) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED)
            })
            Text(stringResource(R.string.onboard_agreement))
        }
        PrimaryButton(text = stringResource(R.string.login_next_button), state = state.buttonStatus.buttonState()) {
            // Opens the method choice through the view model, with both middle parameters null and
            // AdditionalAction.None.
            viewModel.openScreen("loginAuthChooseScreen", null, null, navigation.AdditionalAction.None)
        }
    }
}

/** Route "loginCodeConfirmScreen": the code sent to the login typed before. */
@Composable
fun LoginCodeConfirmRoute(entry: NavBackStackEntry) {
    val viewModel: LoginCodeConfirmViewModel = hiltViewModel()
    val navigator = LocalNavigator.current
    val state by viewModel.mutableUiState.collectAsState()
    FormScreen(stringResource(R.string.login_screen_title), { navigator.back() }) {
        // The login in the message comes from the view model's state, not from the route argument.
        Text(stringResource(R.string.onboard_code_sent, state.login))
        // Typing copies the state with only the code and buttonStatus changed, so isError and
        // errorText stay until the view model changes them.
        AppTextField(value = state.code, inputType = NumberInput, label = stringResource(R.string.onboard_code_field), isError = state.isError, onValueChange = {
            viewModel.mutableUiState.value = state.copy(code = it, buttonStatus = if (it.isBlank()) ConnectionStatus.DISABLED else ConnectionStatus.DEFAULT)
        })
        state.errorText?.let { Text(it, color = ru.evdalio.uikit.theme.AppTheme.colors.status.error) }
        // After any edit a blank code leaves the button disabled through buttonStatus.
        PrimaryButton(text = stringResource(R.string.login_next_button), state = state.buttonStatus.buttonState()) { viewModel.onConfirmClick() }
    }
}

/** Route "loginBlockScreen": login refused for now; a call to the support phone handed on. */
@Composable
fun LoginBlockRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The support phone is the route argument; anything but a String leaves it null and the call
    // button disabled.
    val phone = navigator.argument(entry) as? String
    val context = LocalContext.current
    FormScreen(stringResource(R.string.onboard_login_block_title), { navigator.back() }) {
        PrimaryButton(text = stringResource(R.string.login_call_tech_support), enabled = phone != null) {
            // ACTION_DIAL only opens the dialer with the number filled in, so no call permission
            // is needed.
            context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
        }
    }
}

/** Route "loginAuthChooseScreen": how the one-time code is sent. */
@Composable
fun LoginAuthChooseRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Display names per AuthType; getValue below throws if an AuthType has no entry here.
    val names = mapOf(
        AuthType.CALL to R.string.onboard_auth_type_call,
        AuthType.SMS to R.string.onboard_auth_type_sms,
        AuthType.EMAIL to R.string.onboard_auth_type_email,
    )
    FormScreen(stringResource(R.string.login_auth_type_choose), { navigator.back() }) {
        // Lists every AuthType in declaration order; choosing one navigates to the code screen
        // with that type and with replace set.
        AuthType.values().forEach { type ->
            ListItem(title = stringResource(names.getValue(type))) { navigator.navigate("loginCodeScreen", type, replace = true) }
        }
    }
}

/** Route "recoveryPasswordStep1": the login a new password is sent to (the one handed on, if any). */
@Composable
fun RecoveryPasswordStep1Route(entry: NavBackStackEntry) {
    val viewModel: RecoverPasswordViewModel = hiltViewModel()
    val navigator = LocalNavigator.current
    val state by viewModel.state.collectAsState()
    val login by viewModel.loginInputState.collectAsState()
    val loading by viewModel.loadingState.collectAsState()
    ViewModelErrorEffect(viewModel)
    // Both typing and the handed-on login go through here: it updates the shown field, keeps a
    // trimmed copy for the request and clears earlier errors.
    fun type(text: String) {
        viewModel.loginInput.value = text
        viewModel.pendingLogin = text.trim()
        viewModel.clearErrors()
    }
    // Keyed on the view model, so the argument fills the field on first entry only and does not
    // overwrite later edits on recomposition.
    LaunchedEffect(viewModel) { (navigator.argument(entry) as? String)?.let(::type) }
    FormScreen(stringResource(R.string.onboard_recovery_title), { viewModel.goBack() }) {
        AppTextField(value = login, inputType = LoginInputType, label = stringResource(R.string.onboard_login_field), isError = state.loginError, onValueChange = ::type)
        ViewModelMessage(viewModel)
        // Enabled only while the field is not blank; while loading, the button shows progress.
        PrimaryButton(text = stringResource(R.string.onboard_recovery_send), isLoading = loading, enabled = login.isNotBlank()) { viewModel.recoverPassword() }
    }
}

/** Route "recoveryPasswordStep2": the new password is on its way to the login handed on; back to the login. */
@Composable
fun RecoveryPasswordStep2Route(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Without a String argument the message shows an empty login rather than failing.
    val login = navigator.argument(entry) as? String ?: ""
    FormScreen(stringResource(R.string.onboard_recovery_title), { navigator.back() }) {
        Text(stringResource(R.string.onboard_recovery_sent, login))
        // Uses reset rather than back, so leaving lands on the login screen and not on step one.
        PrimaryButton(text = stringResource(R.string.onboard_start_login)) { navigator.reset("loginPhoneWithPasswordScreen") }
    }
}

/** Route "setPasscode": a new passcode, typed twice; the payload is whether push messages start on. */
@Composable
fun SetPasscodeRoute(entry: NavBackStackEntry) {
    val viewModel: CreatePasscodeViewModel = hiltViewModel()
    val navigator = LocalNavigator.current
    val state by viewModel.state.collectAsState()
    // Starts from the Boolean payload, or false when it is absent; remember keeps the user's
    // toggle across recompositions.
    var push by remember { mutableStateOf(navigator.argument(entry) as? Boolean ?: false) }
    var code by remember { mutableStateOf("") }
    // The code length comes from the passcode repository, and typed text is cut to that many
    // digits.
    val digits = viewModel.interactor.repository.length.digits
    val title = if (state.isConfirmStep) R.string.onboard_passcode_repeat else R.string.onboard_passcode_title
    FormScreen(stringResource(title), null) {
        // A new field for each step: the field itself keeps the last text it reported.
        key(state) {
            // With 4 digits, pasting 12345 keeps 1234, submits it with the push flag and empties
            // the field for the next entry.
            AppTextField(value = code, inputType = NumberInput, isError = state.isError, onValueChange = {
                code = it.take(digits)
                if (code.length == digits) viewModel.onCodeEntered(code, push).also { code = "" }
            })
        }
        // Shows the view model's error flag as a mismatch message under the field.
        if (state.isError) Text(stringResource(R.string.onboard_passcode_mismatch), color = ru.evdalio.uikit.theme.AppTheme.colors.status.error)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The switch changes only local state; its value reaches the view model with each
            // completed code.
            Switch(push, onCheckedChange = { push = it })
            Text(stringResource(R.string.onboard_passcode_push))
        }
    }
}

/** Route "setFingerprint": the offer to sign in by fingerprint (the host has no sensor: it can only be put off). */
@Composable
fun SetFingerprintRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    FormScreen(stringResource(R.string.onboard_fingerprint_title), null) {
        Text(stringResource(R.string.onboard_fingerprint_text))
        // Leaving by back is the only action; nothing is stored here.
        TextActionButton(text = stringResource(R.string.onboard_later)) { navigator.back() }
    }
}

/** Route "registrationForm": the phone a registration code is sent to. */
@Composable
fun RegistrationFormRoute(entry: NavBackStackEntry) {
    // Kept by the Activity, as RegistrationScreen (the next step) takes it.
    val viewModel: RegistrationViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    val navigator = LocalNavigator.current
    // Starts from the phone already held by the view model; edits stay local until Continue is
    // pressed.
    var phone by remember { mutableStateOf(viewModel.state.value.phone) }
    FormScreen(stringResource(R.string.onboard_registration_title), { viewModel.onBackClick(navigator) }) {
        AppTextField(value = phone, inputType = PhoneInput, label = stringResource(R.string.onboard_phone_field), onValueChange = { phone = it })
        PrimaryButton(text = stringResource(R.string.log_reg_continue), enabled = phone.isNotBlank()) {
            // Registers before navigating, so the confirm screen, which uses the same
            // Activity-kept view model, comes after the call.
            viewModel.register(phone)
            navigator.navigate("registrationConfirmSms")
        }
        // Both back and "have account" hand the navigator to the view model, which moves on by
        // itself.
        TextActionButton(text = stringResource(R.string.log_reg_i_have_account)) { viewModel.onHaveAccountClick(navigator) }
    }
}

/** Route "registrationConfirmSms". */
@Composable
fun RegistrationConfirmSmsRoute(entry: NavBackStackEntry) = ComposeScreens.RegistrationScreen()

/** Route "biometricAuth": the passcode asked at start; the right one goes on to the home. */
@Composable
fun BiometricAuthRoute(entry: NavBackStackEntry) {
    val viewModel: AdditionalAuthViewModel = hiltViewModel()
    val navigator = LocalNavigator.current
    val state by viewModel.stateFlow.collectAsState()
    var code by remember { mutableStateOf("") }
    // The passcode repository supplies both the code length and the check; this screen compares
    // codes itself, not through the view model.
    val repository = viewModel.passcodeInteractor.repository
    // Holds the attempt count from the last failed check; it is also the key that rebuilds the
    // field after a miss.
    var attempts by remember { mutableStateOf(0) }
    FormScreen(stringResource(R.string.onboard_passcode_enter), null) {
        key(attempts) {
            AppTextField(value = code, inputType = NumberInput, onValueChange = {
                code = it.take(repository.length.digits)
                if (code.length == repository.length.digits) {
                    // A match resets to the home; a miss copies the repository's attempt count,
                    // which also rebuilds the field through key.
                    if (repository.check(code)) navigator.reset(HOME_ROUTE) else attempts = repository.attempts
                    // The code is cleared in both cases, so the next try starts empty.
                    code = ""
                }
            })
        }
        // Shows the larger of the local count and the view model's count; when both are 0, nothing
        // is shown.
        val wrong = maxOf(attempts, state.attempts)
        if (wrong > 0) Text(stringResource(R.string.onboard_passcode_wrong, wrong), color = ru.evdalio.uikit.theme.AppTheme.colors.status.error)
    }
}

/**
 * Route "apartmentChoose": the user's properties; the chosen one becomes the active one and the
 * home opens (also with none to choose).
 */
@Composable
fun ApartmentChooseRoute(entry: NavBackStackEntry) {
    // Kept by the Activity under its own key: its "close" after the choice opens the home here.
    val viewModel: ProfileSelectApartmentViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner, "apartmentChoose")
    val navigator = LocalNavigator.current
    val state by viewModel.uiState.collectAsState()
    ViewModelErrorEffect(viewModel)
    // Loads the list once per view model instance.
    LaunchedEffect(viewModel) { viewModel.loadApartments(isCreateFile = false, hasApartments = true) }
    // This runs apart from the load, so it can keep collecting for the screen's life; the view
    // model's Back after a choice becomes a reset to the home.
    LaunchedEffect(viewModel) {
        viewModel.navigationEvents.collect { if (it == NavigationEvent.Back) navigator.reset(HOME_ROUTE) }
    }
    // Groups are flattened into one list, and no group headings are drawn.
    val items = state.groups.flatMap { it.items }
    FormScreen(stringResource(R.string.onboard_apartment_title), null) {
        // The empty message waits until loading ends, so it does not flash during the first load.
        if (!state.isLoading && items.isEmpty()) Text(stringResource(R.string.onboard_apartment_none))
        items.forEach { item ->
            ListItem(
                title = item.address,
                subtitle = item.flatNumber.ifEmpty { null },
                endContent = { SelectionRadio(item.itemId == state.selectedItem.itemId && item.metadata == state.selectedItem.metadata, null) },
                onClick = if (item.isEnabled) ({ viewModel.uiState.value = state.copy(selectedItem = item) }) else null,
            )
        }
        ViewModelMessage(viewModel)
        PrimaryButton(text = stringResource(R.string.log_reg_continue), isLoading = state.isLoading) {
            // Only a selection whose metadata is an ApartmentKey is submitted; any other selection
            // opens the home without submitting.
            if (state.selectedItem.metadata is ApartmentKey) viewModel.submitSelection() else navigator.reset(HOME_ROUTE)
        }
    }
}

/** Route "selectProfileType": the profile type the server gave (the payload), confirmed; then the passcode. */
@Composable
fun SelectProfileTypeRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Defaults to "resident" when the payload is not a String.
    var type by remember { mutableStateOf(navigator.argument(entry) as? String ?: "resident") }
    FormScreen(stringResource(R.string.onboard_profile_type_title), null) {
        listOf("resident" to R.string.onboard_profile_type_resident, "employee" to R.string.onboard_profile_type_employee).forEach { (key, name) ->
            ListItem(title = stringResource(name), endContent = { SelectionRadio(type == key, null) }, onClick = { type = key })
        }
        // Goes to the passcode with push off (the false payload).
        PrimaryButton(text = stringResource(R.string.log_reg_continue)) { navigator.navigate("setPasscode", false) }
    }
}

/** Route "apartmentAutoSwitch": whether the active property follows the user's location. */
@Composable
fun ApartmentAutoSwitchRoute(entry: NavBackStackEntry) {
    val viewModel: ApartmentAutoSwitchViewModel = hiltViewModel()
    val state by viewModel.switchStateFlow.collectAsState()
    FormScreen(stringResource(R.string.onboard_auto_switch_title), { viewModel.goBack() }) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Flipping writes the new value straight into the view model's flow.
            Switch(state.isEnabled, onCheckedChange = { viewModel.switchStateFlow.value = state.copy(isEnabled = it) })
            Text(stringResource(R.string.onboard_auto_switch))
        }
    }
}

/** Route "disabledScreen": the app switched off by the server, with its texts and the support phone. */
@Composable
fun DisabledRoute(entry: NavBackStackEntry) {
    val viewModel: DisabledViewModel = hiltViewModel()
    val state by viewModel.stateFlow.collectAsState()
    val context = LocalContext.current
    // Terms and privacy links open with ACTION_VIEW, so the system picks the app that handles the
    // address.
    fun open(uri: String) = context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)))
    // The server's title is used when present; only a null title falls back to the built-in one.
    FormScreen(state.title ?: stringResource(R.string.onboard_disabled_title), null) {
        state.text?.let { Text(it) }
        // The call, terms and privacy buttons each appear only when the server supplied their
        // value.
        state.supportPhone?.let { phone ->
            PrimaryButton(text = stringResource(R.string.login_call_tech_support)) {
                context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            }
        }
        state.termsUrl?.let { TextActionButton(text = stringResource(R.string.onboard_terms)) { open(it) } }
        state.privacyUrl?.let { TextActionButton(text = stringResource(R.string.onboard_privacy)) { open(it) } }
    }
}
