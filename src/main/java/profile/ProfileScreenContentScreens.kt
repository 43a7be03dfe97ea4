/*
 * The profile routes' screens. Each route gets its view model through Hilt, collects that view
 * model's state flow, starts its load in a LaunchedEffect and draws through RouteScreen and
 * RouteRow, moving on by route name through LocalNavigator. The PIN screens share PinRoute, which
 * goes back once the status becomes SUCCESS, and they hand keypad presses to setPinCode,
 * removePinCode or changePinCode launched in the view model's scope. The company routes share a
 * single Activity-scoped view model, and the documents route opens downloaded files through a
 * FileProvider.
 */
package profile

import android.content.Intent
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.core.content.FileProvider
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.ble.CallbackAction
import app.booking.ui.AppointmentCreateUtils
import app.booking.ui.EmployeeListScreen
import app.booking.ui.employeeInfo
import app.onboarding.ForwardActivityViewModelEvents
import app.security.changePinCode
import app.security.loadSecuritySettings
import app.security.removePinCode
import app.security.setPinCode
import app.screens2.ComposeScreens
import documentloading.LoadDocumentsCoroutine
import inputtypes.PasswordInputType
import kotlinx.coroutines.launch
import navigation.LocalNavigator
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.profile.viewModel.documents.OpenDocument
import ru.evdalio.ujin20.feature.profile.viewModel.documents.ProfileDocumentsViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.ProfileMyCompanyViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityChangePasswordViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityChangePinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecurityRemovePinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecuritySetPinCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.security.ProfileSecuritySettingsViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsViewModel
import screenmode.ScreenMode
import screenstatus.ScreenStatus
import securitystate.PinCodeStep
import status.ConnectionStatus
import textfields.AppTextField

/** Route "profileMain": the profile's sections, each opening its route. */
@Composable
fun ProfileMainRoute(entry: NavBackStackEntry) {
    // Every row navigates by its route name string through this navigator.
    val navigator = LocalNavigator.current
    // The company id comes from the current session. No session, or a null id, gives "", and an
    // empty id hides the company row.
    val company = (LocalContext.current.applicationContext as MainApplication).singletonComponent.sessions.session()?.companyId.orEmpty()
    RouteScreen(stringResource(R.string.profile_main_title)) {
        // listOfNotNull drops the company pair when takeIf returns null. The rows appear in the
        // list's order, and each one navigates to the route paired with its title.
        listOfNotNull(
            R.string.profile_select_apartment_title to "ApartmentsSelect",
            R.string.profile_main_security to "profileSecurity",
            R.string.profile_vehicles_list_title to "profileVehiclesList",
            R.string.profile_sub_accounts_list_title to "profileSubAccountsList",
            R.string.profile_parking_title to "ProfileParkingMain",
            R.string.profile_subscriptions_title to "ProfileMySubscriptions",
            (R.string.profile_my_company_title to "myCompany").takeIf { company.isNotEmpty() },
        ).forEach { (title, route) -> RouteRow(stringResource(title)) { navigator.navigate(route) } }
    }
}

/**
 * Draws a screen of the company over the Activity's ProfileMyCompanyViewModel, which the list, an
 * employee's card and the form share (their hiltViewModel() finds it), and hands its navigation events on.
 */
@Composable
private fun MyCompanyScreen(content: @Composable (ProfileMyCompanyViewModel) -> Unit) {
    // The cast requires the composition's context to be a ViewModelStoreOwner, such as the
    // Activity; any other context throws here.
    val owner = LocalContext.current as ViewModelStoreOwner
    // Keyed on the Activity's store, the same view model instance serves all three company routes
    // and is kept while the user moves between them.
    val viewModel = hiltViewModel<ProfileMyCompanyViewModel>(owner)
    ForwardActivityViewModelEvents(viewModel)
    // Providing the Activity as the owner makes any plain hiltViewModel() call inside the content
    // resolve to this same instance.
    CompositionLocalProvider(LocalViewModelStoreOwner provides owner) { content(viewModel) }
}

/** Route "myCompany": the company's employees, loaded afresh (EmployeeListScreen); a tap opens one's card, the add button the form. */
@Composable
fun MyCompanyRoute(entry: NavBackStackEntry) = MyCompanyScreen { viewModel ->
    LaunchedEffect(Unit) { viewModel.loadCompany() }
    // The loadCompany effect above is keyed on Unit, so it runs each time this route enters
    // composition and the list is refreshed on every visit.
    EmployeeListScreen()
}

/** Route "myCompanyEmployee": the card of the employee at the list's index handed to it. */
@Composable
fun MyCompanyEmployeeRoute(entry: NavBackStackEntry) {
    // The route must be opened with an Int argument, the employee's index in the list; any other
    // argument type makes this cast throw.
    val index = LocalNavigator.current.argument(entry) as Int
    // employeeInfo runs inside MyCompanyScreen, so it reads the shared view model that the list
    // filled.
    MyCompanyScreen { AppointmentCreateUtils.employeeInfo(index) }
}

/** Route "myCompanyEmployeeForm": the form of a new employee, who has no index in the list. */
@Composable
fun MyCompanyEmployeeFormRoute(entry: NavBackStackEntry) = MyCompanyScreen { employeeInfo(-1) }

/** Route "profileSecurity": the PIN switch, changing the PIN and the password. */
@Composable
fun ProfileSecurityRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The view model here is resolved from the current LocalViewModelStoreOwner, unlike the
    // Activity-scoped company and subscription view models.
    val viewModel = hiltViewModel<ProfileSecuritySettingsViewModel>()
    val state by viewModel.settings.collectAsState()
    // The settings are loaded once each time the route enters composition.
    LaunchedEffect(Unit) { loadSecuritySettings(viewModel) }
    // The toolbar shows loading while the status is still NONE, that is, before any result of the
    // settings load has been written.
    RouteScreen(stringResource(R.string.profile_main_security), viewModel, state.status == ScreenStatus.NONE) {
        // The PIN toggle never changes the setting itself. When the PIN is on it opens the removal
        // screen, otherwise the set screen, and the switch follows state.isSupportCode.
        val togglePin = { navigator.navigate(if (state.isSupportCode) "profileRemovePassCode" else "profileSetPassCode") }
        // The switch and a tap on the row both take the same path through togglePin.
        RouteRow(stringResource(R.string.profile_security_pin), end = { Switch(state.isSupportCode, { togglePin() }) }, onClick = togglePin)
        // Changing the PIN is offered only while a PIN is set.
        if (state.isSupportCode) RouteRow(stringResource(R.string.profile_security_change_pin)) { navigator.navigate("profileChangePassCode") }
        RouteRow(stringResource(R.string.profile_security_change_password)) { navigator.navigate("profileChangePassword") }
    }
}

/** Route "profileSetPassCode": the new PIN, then the same again. */
@Composable
fun ProfileSetPassCodeRoute(entry: NavBackStackEntry) {
    val viewModel = hiltViewModel<ProfileSecuritySetPinCodeViewModel>()
    val state by viewModel.setPinCode.collectAsState()
    // The length of a full PIN comes from the passcode repository and decides when entry moves on
    // to the confirmation.
    val digits = viewModel.passcodeInteractor.repository.length.digits
    // Until the first code is full, the screen shows it under the "new" title; after that it shows
    // confirmCode under "repeat". With 4 digits, code "12" shows "12", and code "1234" shows the
    // confirmation typed so far.
    PinRoute(viewModel, state.status, state.mode, if (state.code.length < digits) state.code else state.confirmCode,
        if (state.code.length < digits) R.string.profile_security_pin_new else R.string.profile_security_pin_repeat) {
        // Each key press starts its own coroutine in viewModelScope, so the handling is not
        // cancelled if this composition leaves.
        viewModel.viewModelScope.launch { setPinCode(viewModel, it) }
    }
}

/** Route "profileRemovePassCode": the current PIN turns it off. */
@Composable
fun ProfileRemovePassCodeRoute(entry: NavBackStackEntry) {
    val viewModel = hiltViewModel<ProfileSecurityRemovePinCodeViewModel>()
    val state by viewModel.removePinCode.collectAsState()
    // Removal has one step, the current PIN, so the code and title never change.
    PinRoute(viewModel, state.status, state.mode, state.code, R.string.profile_security_pin_current) {
        viewModel.viewModelScope.launch { removePinCode(viewModel, it) }
    }
}

/** Route "profileChangePassCode": the current PIN, the new one, the new one again. */
@Composable
fun ProfileChangePassCodeRoute(entry: NavBackStackEntry) {
    val viewModel = hiltViewModel<ProfileSecurityChangePinCodeViewModel>()
    val state by viewModel.pinCode.collectAsState()
    // The when covers all three PinCodeStep values, each choosing which code is shown and which
    // title goes above it.
    val (code, title) = when (state.step) {
        PinCodeStep.ENTER_CURRENT_CODE -> state.currentCode to R.string.profile_security_pin_current
        PinCodeStep.ENTER_NEW_CODE -> state.newCode to R.string.profile_security_pin_new
        PinCodeStep.CONFIRM_NEW_CODE -> state.confirmCode to R.string.profile_security_pin_repeat
    }
    PinRoute(viewModel, state.status, state.mode, code, title) {
        // As on the set screen, each key is handled in the view model's scope.
        viewModel.viewModelScope.launch { changePinCode(viewModel, it) }
    }
}

/** A PIN screen: [title] over the keypad, the refusal while [mode] is ERROR; SUCCESS closes it. */
@Composable
private fun PinRoute(viewModel: Any, status: ScreenStatus, mode: ScreenMode, code: String, title: Int, onKey: (Int) -> Unit) {
    val navigator = LocalNavigator.current
    // Keyed on status, the effect runs again each time the status changes, and it goes back only
    // when the new status is SUCCESS.
    LaunchedEffect(status) { if (status == ScreenStatus.SUCCESS) navigator.back() }
    RouteScreen(stringResource(R.string.profile_security_pin), viewModel) {
        RouteText(stringResource(title))
        // The refusal line shows only while mode is ERROR. The keypad stays, so the user can type
        // again.
        if (mode == ScreenMode.ERROR) RouteText(stringResource(R.string.profile_security_pin_wrong), secondary = true)
        PinKeypad(code, onKey)
    }
}

/** Route "profileChangePassword": the current password and the new one twice. */
@Composable
fun ProfileChangePasswordRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel = hiltViewModel<ProfileSecurityChangePasswordViewModel>()
    val state by viewModel.password.collectAsState()
    // Leaves the screen once the password change reports SUCCESS, the same way PinRoute does.
    LaunchedEffect(state.status) { if (state.status == ScreenStatus.SUCCESS) navigator.back() }
    RouteScreen(stringResource(R.string.profile_security_change_password), viewModel) {
        // The index i of each field decides which property of the state its onValueChange writes.
        listOf(
            R.string.profile_security_password_current to state.currentPassword,
            R.string.profile_security_password_new to state.newPassword,
            R.string.profile_security_password_repeat to state.confirmPassword,
        ).forEachIndexed { i, (title, value) ->
            AppTextField(value = value, title = stringResource(title), inputType = PasswordInputType, onValueChange = { text ->
                viewModel.password.value = when (i) {
                    // Each edit copies the flow's current value, so the other two passwords are
                    // kept. updateButtonState then runs on the new value.
                    0 -> viewModel.password.value.copy(currentPassword = text)
                    1 -> viewModel.password.value.copy(newPassword = text)
                    else -> viewModel.password.value.copy(confirmPassword = text)
                }
                viewModel.updateButtonState()
            })
        }
        // The refusal text shows only while the status is ERROR.
        if (state.status == ScreenStatus.ERROR) RouteText(stringResource(R.string.profile_security_password_refused), secondary = true)
        // The button stays enabled in every button state except DISABLED.
        PrimaryButton(text = stringResource(R.string.profile_vehicles_save), enabled = state.buttonState != ConnectionStatus.DISABLED) { viewModel.changePassword() }
    }
}

/** Route "ProfileMySubscriptions": the paid services and the user's subscriptions to them. */
@Composable
fun ProfileMySubscriptionsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Scoped to the activity, as the confirm screen refreshes this same list.
    val viewModel: MySubscriptionsViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    val state by viewModel.state.collectAsState()
    // The list is refreshed each time this route enters composition.
    LaunchedEffect(Unit) { viewModel.refresh() }
    RouteScreen(stringResource(R.string.profile_subscriptions_title), viewModel, state.isLoading) {
        // Only active subscriptions are listed, each with its monthly price.
        state.subscriptions.filter { it.active }.forEach {
            RouteRow(it.title, stringResource(R.string.my_subscriptions_price_month, formatPrice(it.price)))
        }
        // The empty text waits for the load to finish and also shows when subscriptions exist but
        // none of them is active.
        if (!state.isLoading && state.subscriptions.none { it.active }) RouteText(stringResource(R.string.profile_subscriptions_empty), secondary = true)
        // Both buttons open sheets by route name; this screen refreshes the list on its next entry
        // into composition.
        PrimaryButton(text = stringResource(R.string.profile_subscriptions_edit)) { navigator.navigate("mySubscriptionsEditSheet") }
        PrimaryButton(text = stringResource(R.string.profile_subscriptions_replenish)) { navigator.navigate("mySubscriptionsReplenishmentSheet") }
    }
}

/**
 * The ROOT locale keeps the decimal point a dot and adds no grouping on any device, e.g. 1234.5
 * gives "1234.50" and 7.0 gives "7.00".
 */
internal fun formatPrice(price: Double) = String.format(java.util.Locale.ROOT, "%.2f", price)

/** Route "mySubscriptionsPaymentHistory". */
@Composable
fun MySubscriptionsPaymentHistoryRoute(entry: NavBackStackEntry) {
    // Draws nothing: no view model of the tree serves the subscriptions' payment history.
}

/**
 * Route "documents" (where a server's Documents action leads, MainScreenRoutes.documents): the
 * user's documents; a tap opens one in its viewer, downloaded the first time.
 */
@Composable
fun DocumentsRoute(entry: NavBackStackEntry) {
    val context = LocalContext.current
    val viewModel = hiltViewModel<ProfileDocumentsViewModel>()
    val state by viewModel.state.collectAsState()
    // LoadDocumentsCoroutine is the coroutine's block. It runs in viewModelScope, so the load goes
    // on even if this composition leaves.
    LaunchedEffect(viewModel) { viewModel.viewModelScope.launch(block = LoadDocumentsCoroutine(viewModel, null)) }
    LaunchedEffect(viewModel) {
        // The collector lives as long as this composition and ignores every event that is not an
        // OpenDocument.
        viewModel.eventDispatcher.events.collect { event ->
            if (event !is OpenDocument) return@collect
            viewModel.clearEvents()
            // The authority must match the FileProvider declared for the package, and the file
            // must lie under one of its configured paths, or getUriForFile throws.
            val uri = FileProvider.getUriForFile(context, "${context.packageName}.provider", event.file)
            // The read grant lets the viewer app open the content uri.
            val intent = Intent(Intent.ACTION_VIEW).setData(uri).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // If no activity takes the intent directly, a chooser is tried instead; a failure
            // there is swallowed as well.
            runCatching { context.startActivity(intent) }
                .onFailure { runCatching { context.startActivity(Intent.createChooser(intent, null)) } }
        }
    }
    RouteScreen(stringResource(R.string.profile_documents_title), viewModel, state.isLoading) {
        // A tap builds a CallbackAction for the document and invokes it at once. The collector
        // above opens whatever OpenDocument event follows.
        state.documentsItems.forEach { document -> RouteRow(document.info.title) { CallbackAction(3, viewModel, document)() } }
    }
}
