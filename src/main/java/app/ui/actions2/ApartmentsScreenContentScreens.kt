/*
 * Draws the screens for choosing the active property and for joining a new one. Each route gets
 * its Hilt view model, collects its uiState, hands it to HandleEvents and moves on by route name
 * through LocalNavigator, sometimes with one argument. An object is joined either by QR code or by
 * address. The address form's view model lives on its own back-stack entry, and the choose-value
 * screen writes the picked value into that same instance. The user-data form receives the final
 * route as its argument and opens it once the request succeeds; the final screen then pops the
 * join flow.
 */
package app.ui.actions2

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import app.estate.EstateScreen
import app.profile.domain.ProfileBuildingsCityDomain
import app.profile.domain.ProfileComplexSearchDomain
import app.profile.domain.ProfileKind
import app.profile.domain.ProfileObjectInBuildingDomain
import events.HandleEvents
import kotlinx.coroutines.launch
import navigation.LocalNavigator
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentBmsManualViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentBmsQRCodeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentChooseValueViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentCommerceManualFinalViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentCommerceManualViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentFillUserdataViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentSmartHomeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileSelectApartmentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.submitUserdata
import ru.evdalio.uikit.components.ButtonState
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.theme.AppTheme
import states.EmptyStateText
import status.ConnectionStatus
import textfields.AppTextField

/**
 * Only DEFAULT gives an active button and only LOADING a spinner. Every other status, SUCCESS
 * included, leaves the button disabled.
 */
private fun ConnectionStatus.button() = when (this) {
    ConnectionStatus.DEFAULT -> ButtonState.DEFAULT
    ConnectionStatus.LOADING -> ButtonState.LOADING
    else -> ButtonState.DISABLED
}

/**
 * The radio button itself has no click handler, so a tap acts only through the row's onClick. A
 * null onClick is passed to ListItem as it is.
 */
@Composable
private fun Choice(title: String, subtitle: String?, selected: Boolean, onClick: (() -> Unit)?) =
    ListItem(title = title, subtitle = subtitle, endContent = { RadioButton(selected, onClick = null) }, onClick = onClick)

/** Route "ApartmentsSelect": the user's properties by complex; the chosen one becomes the active one. */
@Composable
fun ApartmentsSelectRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The sheet that opens the chooser hands (isSingleChoice, false) on; choosing stays possible either way.
    val args = navigator.argument(entry) as? List<*>
    val viewModel: ProfileSelectApartmentViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    HandleEvents(viewModel)
    // Runs once when the route enters composition. The first flag is true only when the argument
    // list's first element is true; a missing or non-list argument gives false. For example,
    // listOf(true, false) leads to loadApartments(true, true).
    LaunchedEffect(Unit) { viewModel.loadApartments(args?.getOrNull(0) == true, true) }
    EstateScreen(stringResource(R.string.profile_select_apartment_title)) {
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            state.groups.forEach { group ->
                item { Text(group.header, color = AppTheme.colors.text.secondary, modifier = Modifier.padding(top = 8.dp)) }
                // Each group is drawn as its header, one radio row per item, then its footer if
                // the footer is not empty.
                items(group.items) { item ->
                    val subtitle = listOf(item.flatNumber, item.ls).filter { it.isNotBlank() }.joinToString(", ")
                    // Selecting an item only writes selectedItem into uiState, with no view model
                    // call; the row compares items with ==. A disabled item gets a null handler.
                    Choice(item.address, subtitle, item == state.selectedItem,
                        if (item.isEnabled) ({ viewModel.uiState.value = state.copy(selectedItem = item) }) else null)
                }
                if (group.footer.isNotEmpty()) item { Text(group.footer, color = AppTheme.colors.text.secondary) }
            }
        }
        TextButton(onClick = { navigator.navigate("ApartmentsJoinProfileType") }, Modifier.fillMaxWidth()) {
            Text(stringResource(R.string.estate_join_property))
        }
        PrimaryButton(
            text = stringResource(R.string.profile_select_apartment_confirm),
            state = if (state.selectedItem.metadata == null) ButtonState.DISABLED else state.disabledAction.button(),
            isLoading = state.isLoading,
            onClick = SelectApartmentActionLambda(viewModel, 0),
        )
    }
}

/** Route "ApartmentsJoinProfileType": join as a resident, at a business centre or with a smart home. */
@Composable
fun ApartmentsJoinProfileTypeRoute(entry: NavBackStackEntry) {
    val viewModel: ProfileJoinApartmentViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    HandleEvents(viewModel)
    // Loads the join types once. Tapping a row marks it through selectItem, and Next calls
    // submitJoin; the button's state comes only from disabledAction.
    LaunchedEffect(Unit) { viewModel.loadApartments() }
    EstateScreen(stringResource(R.string.estate_join_property)) {
        LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
            items(state.items) { type -> Choice(type.title, type.description, type == state.selectedProperty) { viewModel.selectItem(type) } }
        }
        PrimaryButton(text = stringResource(R.string.login_next_button), state = state.disabledAction.button()) { viewModel.submitJoin() }
    }
}

/** Route "ApartmentsJoinBmsJoinType": find the residential object by its address or by its QR code. */
@Composable
fun ApartmentsJoinBmsJoinTypeRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: ProfileJoinApartmentViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    HandleEvents(viewModel)
    LaunchedEffect(Unit) { viewModel.loadApartments() }
    // Until an item of kind BMS is in the state, for example before loading ends, the title falls
    // back to the generic text and no rows are drawn.
    val bms = state.items.firstOrNull { it.type == ProfileKind.BMS }
    EstateScreen(bms?.title ?: stringResource(R.string.estate_join_property)) {
        bms?.bmsJoinTypes?.forEach { way ->
            ListItem(title = way.title) {
                // Only the slug "qr" opens the QR-code route; any other slug opens the address
                // form.
                navigator.navigate(if (way.slug == "qr") "ApartmentsJoinBmsQRCode" else "ApartmentsJoinBmsManual")
            }
        }
    }
}

/**
 * The address of the object being joined, chosen level by level (city, complex, building, object), each
 * on route "ApartmentsJoinBmsChooseValue"; once the object is chosen, [next] follows.
 */
@Composable
private fun ManualAddress(title: String, next: () -> Unit) {
    val navigator = LocalNavigator.current
    val viewModel: ProfileJoinApartmentBmsManualViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Pairs each level with its title resource and the name of the value chosen for it so far;
    // null means nothing is chosen yet.
    val levels = listOf(
        ChooseType.CITY to (R.string.estate_join_city to state.city?.name),
        ChooseType.COMPLEX to (R.string.apartments_filter_complex_title to state.complex?.title),
        ChooseType.BUILDING to (R.string.apartments_filter_building_title to state.building?.title),
        ChooseType.OBJECT to (R.string.estate_join_object to state.obj?.title),
    )
    EstateScreen(title) {
        levels.forEachIndexed { i, (type, row) ->
            // A level may be chosen once the level above it is.
            val open = i == 0 || levels[i - 1].second.second != null
            ListItem(title = stringResource(row.first), subtitle = row.second ?: stringResource(R.string.guest_passes_create_not_selected_placeholder),
                onClick = if (open) ({ navigator.navigate("ApartmentsJoinBmsChooseValue", type.ordinal) }) else null)
        }
        // The empty weighted column takes the free height, which pushes the button to the bottom
        // of the screen.
        Column(Modifier.weight(1f)) {}
        // The button's state comes from disabledAction alone, and a tap runs next.
        PrimaryButton(text = stringResource(R.string.login_next_button), state = state.disabledAction.button(), onClick = next)
    }
}

/** Route "ApartmentsJoinBmsChooseValue": the values of one level of the address (payload: the ChooseType's ordinal). */
@Composable
fun ApartmentsJoinBmsChooseValueRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // A missing or non-Int argument reads as ordinal 0, which is CITY.
    val type = ChooseType.entries[navigator.argument(entry) as? Int ?: 0]
    val viewModel: ProfileJoinApartmentChooseValueViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // The address being filled in is the view model of the screen below this one.
    val owner = navigator.navController.previousBackStackEntry ?: entry
    val address: ProfileJoinApartmentBmsManualViewModel = hiltViewModel(owner)
    HandleEvents(viewModel)
    // Loads the values of this level, passing its ordinal.
    LaunchedEffect(Unit) { viewModel.loadChooseValues(type.ordinal) }
    val titles = mapOf(ChooseType.CITY to R.string.estate_join_city, ChooseType.COMPLEX to R.string.apartments_filter_complex_title,
        ChooseType.BUILDING to R.string.apartments_filter_building_title, ChooseType.OBJECT to R.string.estate_join_object)
    // All four ChooseTypes are keys of titles, so getValue finds a title for each of them.
    EstateScreen(stringResource(titles.getValue(type))) {
        // A spinner shows while loading; after that comes either the empty text or the list.
        when {
            state.isLoading -> Loader()
            state.isEmpty -> EmptyStateText(stringResource(R.string.estate_nothing_found))
            else -> LazyColumn(verticalArrangement = Arrangement.spacedBy(4.dp)) {
                items(state.items) { value ->
                    val name = when (value) {
                        is ProfileBuildingsCityDomain -> value.name
                        is ProfileComplexSearchDomain -> value.title
                        is ProfileObjectInBuildingDomain -> value.title
                        else -> value.toString()
                    }
                    ListItem(title = name) {
                        // The value is stored in the form's view model before going back, so the
                        // form recomposes with the new level filled in.
                        address.selectItem(type, value)
                        navigator.back()
                    }
                }
            }
        }
    }
}

/** Route "ApartmentsJoinCommerceChooseValue": the business centre's premises, found by address. */
@Composable
fun ApartmentsJoinCommerceChooseValueRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Reuses the address form under the commerce title; Next goes to the premises-name screen.
    ManualAddress(stringResource(R.string.estate_join_commerce)) { navigator.navigate("ApartmentsJoinCommerceManual") }
}

/** Route "ApartmentsJoinFillUserdata": who the user is at the object; payload: the route shown once the request is sent. */
@Composable
fun ApartmentsJoinFillUserdataRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The argument is the route of the final screen. Without a String argument, it falls back to
    // the QR-code final screen.
    val final = navigator.argument(entry) as? String ?: "ApartmentsJoinBmsQRCodeFinal"
    val viewModel: ProfileJoinApartmentFillUserdataViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    HandleEvents(viewModel)
    // Keyed on disabledAction, so it runs again each time that value changes. When the value
    // becomes SUCCESS, it opens the final route with replace = true.
    LaunchedEffect(state.disabledAction) {
        if (state.disabledAction == ConnectionStatus.SUCCESS) navigator.navigate(final, replace = true)
    }
    // Applies the change first, then recomputes disabledAction from the updated state.
    // resolveButtonState reads viewModel.uiState, so the two writes must stay in this order.
    fun edit(change: (apartmentstate.UserDataState) -> apartmentstate.UserDataState) {
        viewModel.uiState.value = change(viewModel.uiState.value)
        viewModel.uiState.value = viewModel.uiState.value.copy(disabledAction = ProfileJoinApartmentFillUserdataViewModel.resolveButtonState(viewModel))
    }
    EstateScreen(stringResource(R.string.estate_join_userdata)) {
        AppTextField(value = state.lastName, onValueChange = { v -> edit { it.copy(lastName = v) } }, title = stringResource(R.string.estate_last_name))
        AppTextField(value = state.firstName, onValueChange = { v -> edit { it.copy(firstName = v) } }, title = stringResource(R.string.estate_first_name))
        AppTextField(value = state.middleName, onValueChange = { v -> edit { it.copy(middleName = v) } }, title = stringResource(R.string.estate_middle_name))
        // The status is stored as the string "owner" or "tenant", and a row shows as selected when
        // userStatus equals its string.
        listOf("owner" to R.string.estate_status_owner, "tenant" to R.string.estate_status_tenant).forEach { (status, text) ->
            Choice(stringResource(text), null, state.userStatus == status) { edit { it.copy(userStatus = status) } }
        }
        Column(Modifier.weight(1f)) {}
        PrimaryButton(text = stringResource(R.string.estate_send_request), state = state.disabledAction.button(), isLoading = state.isLoading) {
            // Launched in viewModelScope, so the request is not tied to this composition. A
            // successful result comes back through disabledAction to the effect above.
            viewModel.viewModelScope.launch { viewModel.submitUserdata() }
        }
    }
}

/** Route "ApartmentsJoinBmsManual": the residential object found by its address. */
@Composable
fun ApartmentsJoinBmsManualRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // The user-data form is told to finish on the manual final screen.
    ManualAddress(stringResource(R.string.estate_join_by_address)) { navigator.navigate("ApartmentsJoinFillUserdata", argument = "ApartmentsJoinBmsManualFinal") }
}

/** The join request is sent: the property waits for the check; done leaves the join flow. */
@Composable
private fun RequestSent(text: String? = null) {
    val navigator = LocalNavigator.current
    EstateScreen(stringResource(R.string.estate_request_sent)) {
        Text(text ?: stringResource(R.string.estate_request_sent_text), color = AppTheme.colors.text.primary)
        Column(Modifier.weight(1f)) {}
        PrimaryButton(text = stringResource(R.string.smart_home_add_device_done)) {
            // popBackStack removes every entry down to and including "ApartmentsJoinProfileType",
            // which leaves the join flow. It returns false when that route is not on the stack,
            // and then only one step is taken back.
            if (!navigator.navController.popBackStack("ApartmentsJoinProfileType", inclusive = true)) navigator.back()
        }
    }
}

/** Route "ApartmentsJoinBmsManualFinal". */
@Composable
fun ApartmentsJoinBmsManualFinalRoute(entry: NavBackStackEntry) = RequestSent()

/** Route "ApartmentsJoinSmartHome": the code of the home's smart-home hub. */
@Composable
fun ApartmentsJoinSmartHomeRoute(entry: NavBackStackEntry) {
    val viewModel: ProfileJoinApartmentSmartHomeViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    HandleEvents(viewModel)
    // The code is not sent: sending it needs JoinSmartHomeCoroutine (app/ui/actions2/ViewModelActionLambda.kt calls it), missing with its backend call.
    EstateScreen(stringResource(R.string.estate_join_smart_home)) {
        // The code is only written into uiState; this screen has no button.
        AppTextField(value = state.code, onValueChange = { viewModel.uiState.value = state.copy(code = it) }, title = stringResource(R.string.estate_join_code))
    }
}

/** Route "ApartmentsJoinCommerceManual": the name of the premises at the business centre. */
@Composable
fun ApartmentsJoinCommerceManualRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: ProfileJoinApartmentCommerceManualViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    EstateScreen(stringResource(R.string.estate_join_commerce)) {
        // The title is written straight into uiState.
        AppTextField(value = state.title, onValueChange = { viewModel.uiState.value = state.copy(title = it) }, title = stringResource(R.string.estate_join_company))
        Column(Modifier.weight(1f)) {}
        PrimaryButton(text = stringResource(R.string.login_next_button), isLoading = state.isLoading) {
            // Next only navigates, without sending anything from this screen. The user-data form
            // gets the commerce final screen as its destination.
            navigator.navigate("ApartmentsJoinFillUserdata", argument = "ApartmentsJoinCommerceManualFinal")
        }
    }
}

/** Route "ApartmentsJoinCommerceManualFinal". */
@Composable
fun ApartmentsJoinCommerceManualFinalRoute(entry: NavBackStackEntry) {
    val viewModel: ProfileJoinApartmentCommerceManualFinalViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    HandleEvents(viewModel)
    // An empty idCommercialApartment becomes null, so RequestSent shows its default text; any
    // other value is shown instead.
    RequestSent(state.idCommercialApartment.ifEmpty { null })
}

/** Route "ApartmentsJoinBmsQRCode": the code of the object's QR sticker, as the scanner reads it or typed. */
@Composable
fun ApartmentsJoinBmsQRCodeRoute(entry: NavBackStackEntry) {
    val viewModel: ProfileJoinApartmentBmsQRCodeViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    HandleEvents(viewModel)
    EstateScreen(stringResource(R.string.estate_join_by_qr)) {
        AppTextField(value = state.code, title = stringResource(R.string.estate_join_code), onValueChange = {
            viewModel.uiState.value = state.copy(code = it, disabledAction = if (it.isBlank()) ConnectionStatus.DISABLED else ConnectionStatus.DEFAULT)
        })
        Column(Modifier.weight(1f)) {}
        PrimaryButton(text = stringResource(R.string.login_next_button), state = state.disabledAction.button()) {
            // joinApartment runs in viewModelScope, so it outlives this composition.
            viewModel.viewModelScope.launch { viewModel.joinApartment() }
        }
    }
}

/** Route "ApartmentsJoinBmsQRCodeFinal". */
@Composable
fun ApartmentsJoinBmsQRCodeFinalRoute(entry: NavBackStackEntry) = RequestSent()
