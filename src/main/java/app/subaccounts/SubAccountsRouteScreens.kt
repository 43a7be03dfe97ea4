/*
 * Draws the sub-account routes: the list, the create form, the rules picker, the edit form, a
 * sub-account's card, a sharing request and the request setting. Each route gets its view model
 * from hiltViewModel, loads in a LaunchedEffect and draws through RouteScreen, RouteRow and
 * RouteText. Ids pass between routes as the navigator's payload, read back with
 * navigator.argument. The rules picker writes its choice into the draft through chooseSubAccount,
 * and the create form shows the draft's rules. The create and edit forms close themselves once
 * their status turns SUCCESS.
 */
package app.subaccounts

import androidx.compose.material.RadioButton
import androidx.compose.material.Switch
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import app.booking.ui.resolveText
import kotlinx.coroutines.launch
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.ui.compose2.ProfileSubAccountsEditScreen
import inputtypes.PhoneInput
import navigation.LocalNavigator
import profile.RouteRow
import profile.RouteScreen
import profile.RouteText
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileRequestsShowInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileRequestsUserSettingsViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsChooseValueViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsCreateViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsEditViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsListViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsShowInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.create
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.load
import rules.RulesType
import status.ConnectionStatus
import textfields.AppTextField
import java.text.SimpleDateFormat
import java.util.Locale

/** Route "profileSubAccountsList": the sub-accounts (a tap opens one's card), the requests, adding one. */
@Composable
fun ProfileSubAccountsListRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel = hiltViewModel<ProfileSubAccountsListViewModel>()
    val state by viewModel.state.collectAsState()
    // Loads once each time the list enters composition.
    LaunchedEffect(Unit) { viewModel.load() }
    RouteScreen(stringResource(R.string.profile_sub_accounts_list_title), viewModel, state.isLoading) {
        // A tap passes the sub-account's id as the card route's payload.
        state.items.forEach { RouteRow(it.fullName, it.phone) { navigator.navigate("profileSubAccountsInfo", it.id) } }
        // The requests view model is only created and loaded while hasRequests is true. Its effect
        // runs again each time this branch enters composition.
        if (state.hasRequests) {
            val requests = hiltViewModel<ProfileRequestsShowInfoViewModel>()
            val found by requests.state.collectAsState()
            LaunchedEffect(Unit) { requests.loadRequests() }
            RouteText(stringResource(R.string.profile_sub_accounts_requests_tab_title), secondary = true)
            found.requests.forEach { RouteRow(it.fullName, it.phone) { navigator.navigate("profileSubAccountsRequestsInfo", it.id) } }
        }
        RouteRow(stringResource(R.string.profile_sub_accounts_requests_settings)) { navigator.openSubAccountsSettings() }
        PrimaryButton(text = stringResource(R.string.profile_sub_accounts_add)) { navigator.navigate("profileSubAccountsCreate") }
    }
}

/** Route "profileSubAccountsCreate": name, phone, the period and the rules of a new sub-account. */
@Composable
fun ProfileSubAccountsCreateRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel = hiltViewModel<ProfileSubAccountsCreateViewModel>()
    val state by viewModel.state.collectAsState()
    // Keyed on status: the form goes back as soon as creating reports SUCCESS.
    LaunchedEffect(state.status) { if (state.status == ConnectionStatus.SUCCESS) navigator.back() }
    // The format is strict, so a day 32 or a month 13 fails instead of rolling into the next month
    // or year. Locale.US fixes the digits, whatever the device locale.
    val dates = remember { SimpleDateFormat("dd.MM.yyyy", Locale.US).apply { isLenient = false } }
    // The typed date text is held here, because the state keeps only the parsed time. Without it,
    // a half-typed date could not be shown.
    var from by remember { mutableStateOf("") }
    var to by remember { mutableStateOf("") }
    // Writes the changed state, then lets the view model recompute the button state from it.
    fun edit(change: (profilestate.ProfileSubAccountsCreateState) -> profilestate.ProfileSubAccountsCreateState) {
        viewModel.mutableState.value = change(viewModel.mutableState.value)
        ProfileSubAccountsCreateViewModel.updateButtonState(viewModel)
    }
    // Gives epoch milliseconds in the default time zone, or null when the text does not parse. For
    // example, "1.1" has no year, so the date stays null while it is being typed.
    fun date(text: String) = runCatching { dates.parse(text)?.time }.getOrNull()
    RouteScreen(stringResource(R.string.profile_sub_accounts_add), viewModel) {
        AppTextField(value = state.surname, title = stringResource(R.string.profile_sub_accounts_surname), onValueChange = { t -> edit { it.copy(surname = t) } })
        AppTextField(value = state.name, title = stringResource(R.string.profile_sub_accounts_name), onValueChange = { t -> edit { it.copy(name = t) } })
        AppTextField(value = state.patronymic, title = stringResource(R.string.profile_sub_accounts_patronymic), onValueChange = { t -> edit { it.copy(patronymic = t) } })
        AppTextField(value = state.phone, title = stringResource(R.string.profile_sub_accounts_phone), inputType = PhoneInput, onValueChange = { t -> edit { it.copy(phone = t) } })
        // Each keystroke keeps the raw text and stores the parsed date, or null, in dateFrom. The
        // same goes for dateTo below.
        AppTextField(value = from, title = stringResource(R.string.profile_sub_accounts_date_from), hint = "дд.мм.гггг", onValueChange = { t -> from = t; edit { it.copy(dateFrom = date(t)) } })
        AppTextField(value = to, title = stringResource(R.string.profile_sub_accounts_date_to), hint = "дд.мм.гггг", onValueChange = { t -> to = t; edit { it.copy(dateTo = date(t)) } })
        // The subtitle shows the draft's rules. A tap opens the rules picker.
        RouteRow(stringResource(R.string.profile_sub_accounts_rules), rulesText(viewModel.interactor.draft.rules)) { navigator.openSubAccountRoles() }
        // The button can be tapped in every status but DISABLED, and shows a spinner while
        // LOADING.
        PrimaryButton(
            text = stringResource(R.string.profile_vehicles_save),
            enabled = state.status != ConnectionStatus.DISABLED,
            isLoading = state.status == ConnectionStatus.LOADING,
        ) { viewModel.create() }
    }
}

@Composable
private fun rulesText(rules: RulesType?) = when (rules) {
    RulesType.Full -> stringResource(R.string.profile_rules_full)
    RulesType.Restricted -> stringResource(R.string.profile_rules_restricted)
    null -> ""
}

/** Route "profileSubAccountsChooseValue": the access rules to pick; the pick goes to the sub-account's draft. */
@Composable
fun ProfileSubAccountsChooseValueRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel = hiltViewModel<ProfileSubAccountsChooseValueViewModel>()
    val state by viewModel.state.collectAsState()
    // A picked index comes first. Otherwise the option matching the draft's rules is used. With no
    // match, indexOfFirst gives -1, so no radio is checked. For example, selectedIndex -1 with the
    // draft at the rules of option 1 gives 1.
    val chosen = state.selectedIndex.takeIf { it >= 0 }
        ?: ProfileSubAccountsChooseValueViewModel.options.indexOfFirst { it.selectedOption == viewModel.subAccountsInteractor.draft.rules }
    RouteScreen(stringResource(R.string.profile_sub_accounts_rules), viewModel) {
        ProfileSubAccountsChooseValueViewModel.options.forEachIndexed { i, option ->
            val pick = { viewModel.viewModelScope.launch { chooseSubAccount(i, viewModel) }; navigator.back() }
            // The radio and the row share the same action.
            RouteRow(option.title.resolveText(), option.subtitle.resolveText(), { RadioButton(i == chosen, pick) }, pick)
        }
    }
}

/** Route "profileSubAccountsEdit": the payload is the sub-account's id; saved, the form closes. */
@Composable
fun ProfileSubAccountsEditRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The status is read from the edit view model. The screen itself gets the payload and draws
    // the form.
    val status = hiltViewModel<ProfileSubAccountsEditViewModel>().state.collectAsState().value.status
    LaunchedEffect(status) { if (status == ConnectionStatus.SUCCESS) navigator.back() }
    ProfileSubAccountsEditScreen(navigator.argument(entry))
}

/** Route "profileSubAccountsInfo": the card of the sub-account whose id is the payload. */
@Composable
fun ProfileSubAccountsInfoRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The payload must be a Long id.
    val id = navigator.argument(entry) as Long
    val viewModel = hiltViewModel<ProfileSubAccountsShowInfoViewModel>()
    val state by viewModel.state.collectAsState()
    // Keyed on the id, so opening another sub-account reloads.
    LaunchedEffect(id) { viewModel.load(id) }
    RouteScreen(state.fullName, viewModel, state.isLoading) {
        RouteRow(state.phone, state.period)
        // The sections are joined with joinToString's default ", ".
        RouteRow(stringResource(if (state.isFullAccess) R.string.profile_rules_full else R.string.profile_rules_restricted), state.sections.joinToString())
        // Editing opens with the same id as payload, and only when canEdit is true.
        if (state.canEdit) PrimaryButton(text = stringResource(R.string.profile_sub_accounts_edit_title)) { navigator.navigate("profileSubAccountsEdit", id) }
    }
}

/** Route "profileSubAccountsRequestsInfo": the request whose id is the payload. */
@Composable
fun ProfileSubAccountsRequestsInfoRoute(entry: NavBackStackEntry) {
    val id = LocalNavigator.current.argument(entry) as Long
    val viewModel = hiltViewModel<ProfileRequestsShowInfoViewModel>()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.loadRequests() }
    // Runs again each time the requests list changes. The id is converted to text here and parsed
    // back in showRequestInfo. An id that is not found leaves selected null, and no row is drawn.
    LaunchedEffect(state.requests) { showRequestInfo(viewModel, id.toString()) }
    RouteScreen(stringResource(R.string.profile_sub_accounts_request), viewModel) {
        state.selected?.let { RouteRow(it.fullName, it.phone) }
    }
}

/** Route "profileSubAccountsRequestsUserSettings": whether others may ask to share the property. */
@Composable
fun ProfileSubAccountsRequestsUserSettingsRoute(entry: NavBackStackEntry) {
    val viewModel = hiltViewModel<ProfileRequestsUserSettingsViewModel>()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.load() }
    RouteScreen(stringResource(R.string.profile_sub_accounts_requests_settings), viewModel, state.isLoading) {
        // The switch takes no taps while the setting loads. A tap asks the view model to flip it.
        RouteRow(stringResource(R.string.profile_sub_accounts_requests_allowed), end = { Switch(state.enabled, { viewModel.toggleSetting() }, enabled = !state.isLoading) })
    }
}

/** Route "profileSmartHomeSettingsAccessScenario". */
@Composable
fun ProfileSmartHomeSettingsAccessScenarioRoute(entry: NavBackStackEntry) {
    // Draws nothing: SmartHomeSettingsAccessScenarioViewModel (the smart home's) has no loader or registration yet.
}
