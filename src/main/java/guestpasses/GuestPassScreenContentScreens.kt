/*
 * Draws the guest-pass wizard's routes and the guest pass list with Compose. Each route takes its
 * view model from hiltViewModel, collects its uiState and renders it. The picker routes share
 * ChoiceScreen, which calls the selection handler and then navigates back, so the choice is in the
 * picker's view model before the previous screen shows again. The phone-contacts route also writes
 * the picked contact into the form's view model, taken from the previous back-stack entry. Every
 * route except the create route ignores its entry, and all screens sit in PassesScreen's frame of
 * toolbar and back button over content.
 */
package guestpasses

import android.app.DatePickerDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.R
import app.booking.ui.AppointmentCreateUtils
import app.guestpasses.loadPhoneContacts
import app.guestpasses.refreshSchedule
import navigation.LocalNavigator
import nj.GuestPassesChoice
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateDocumentTypeViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateEnterpriseViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateGuestTypeViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateLoadingZoneViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreatePhoneContactsViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateScheduleViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateStrategyTypeViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateVehicleCategoriesViewModel
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateViewModel
import ru.evdalio.uikit.components.FullScreenLoader
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.components.SelectionRadio
import ru.evdalio.uikit.theme.AppTheme
import textfields.AppTextField
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Route "guestPassesCreate": the create screen (AppointmentCreateUtils), handed the id of a pass to
 * copy, if any; its contacts link to the phone book.
 */
@Composable
fun GuestPassesCreateRoute(entry: NavBackStackEntry) {
    // The form's view model is scoped to this back-stack entry. The phone-contacts route reaches
    // this same instance when the create route is the entry below it.
    val form = hiltViewModel<GuestPassesCreateViewModel>()
    val phoneBook = stringResource(R.string.guest_passes_create_guest_data_phonebook_hint)
    // The hint is resolved during composition, where string resources are available. Keyed on
    // form, the effect writes it into the guest section once per form instance, and copy keeps
    // every other field of the state.
    LaunchedEffect(form) { form.uiState.value = form.uiState.value.let { it.copy(guestSection = it.guestSection.copy(contactsHint = phoneBook)) } }
    AppointmentCreateUtils(LocalNavigator.current.argument(entry))
}

/** Route "guestPassesCreatePhoneContacts": the phone book; a tap puts the guest's name and number into the form. */
@Composable
fun GuestPassesCreatePhoneContactsRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val vm = hiltViewModel<GuestPassesCreatePhoneContactsViewModel>()
    val s by vm.uiState.collectAsState()
    // This is null when nothing lies below this screen in the back stack. A tap then still records
    // the contact here and goes back, but no form receives it.
    val form = navigator.navController.previousBackStackEntry?.let { hiltViewModel<GuestPassesCreateViewModel>(it) }
    // Contacts load once when the route enters composition; Unit as the key keeps recompositions
    // from loading them again.
    LaunchedEffect(Unit) { loadPhoneContacts(vm) }
    PassesScreen(stringResource(R.string.guest_passes_create_guest_data_phonebook_hint), { navigator.back() }) {
        Column {
            AppTextField(Modifier.padding(16.dp), value = s.query, hint = stringResource(R.string.passes_search), onValueChange = vm::search)
            // The permission notice is drawn above the list rather than in its place, so any items
            // the view model holds still show.
            if (s.noPermission) Text(stringResource(R.string.passes_no_contacts_permission), Modifier.padding(16.dp))
            LazyColumn {
                // A tap records the contact in this route's view model, then in the form, then
                // pops back, so both are updated before the form composes again.
                items(s.items) { c ->
                    ListItem(title = c.fullName, subtitle = c.phoneNumber, onClick = {
                        vm.select(c)
                        form?.onContactSelected(c)
                        navigator.back()
                    })
                }
            }
        }
    }
}

/** Route "guestPassesCreateGuestType". */
@Composable
fun GuestPassesCreateGuestTypeRoute(entry: NavBackStackEntry) {
    val vm = hiltViewModel<GuestPassesCreateGuestTypeViewModel>()
    val s by vm.uiState.collectAsState()
    // The document, strategy and vehicle routes follow the same shape: the loading flag, rows,
    // selected id and onSelect go straight from the state to ChoiceScreen.
    ChoiceScreen(stringResource(R.string.guest_passes_create_guest_type), s.isLoading, s.guestTypes, s.selectedId, vm::onSelect)
}

/** Route "guestPassesCreateDocumentType". */
@Composable
fun GuestPassesCreateDocumentTypeRoute(entry: NavBackStackEntry) {
    val vm = hiltViewModel<GuestPassesCreateDocumentTypeViewModel>()
    val s by vm.uiState.collectAsState()
    ChoiceScreen(stringResource(R.string.passes_document_type), s.isLoading, s.documentTypes, s.selectedId, vm::onSelect)
}

/** Route "guestPassesCreateStrategyType". */
@Composable
fun GuestPassesCreateStrategyTypeRoute(entry: NavBackStackEntry) {
    val vm = hiltViewModel<GuestPassesCreateStrategyTypeViewModel>()
    val s by vm.uiState.collectAsState()
    ChoiceScreen(stringResource(R.string.passes_strategy_type), s.isLoading, s.strategies, s.selectedId, vm::onSelect)
}

/** Route "guestPassesCreateSchedule": the first and last day of the pass, picked in the date dialog. */
@Composable
fun GuestPassesCreateScheduleRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val context = LocalContext.current
    val vm = hiltViewModel<GuestPassesCreateScheduleViewModel>()
    val s by vm.uiState.collectAsState()
    LaunchedEffect(Unit) { refreshSchedule(vm) }
    var version by remember { mutableStateOf(0) }
    // Keyed on version, which every picked date increments, so the schedule is refreshed after
    // each pick. Changing the key cancels a refresh still running and starts a new one.
    LaunchedEffect(version) { refreshSchedule(vm) }
    // Remembered, so one formatter serves all recompositions; it renders day.month.year in the
    // device locale.
    val format = remember { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()) }
    fun pick(current: Long?, set: (Long) -> Unit) {
        // The dialog opens on current, or on today when current is null.
        val c = Calendar.getInstance().apply { current?.let { timeInMillis = it } }
        // The chosen day is stored as epoch millis at local midnight with milliseconds zeroed,
        // then version is bumped to refresh. DatePickerDialog and Calendar both count months from
        // zero, so m passes through unchanged: picking the third month gives m = 2, which is
        // Calendar month 2.
        DatePickerDialog(context, { _, y, m, d -> set(Calendar.getInstance().apply { set(y, m, d, 0, 0, 0); set(Calendar.MILLISECOND, 0) }.timeInMillis); version++ },
            c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show()
    }
    val none = stringResource(R.string.guest_passes_create_not_selected_placeholder)
    PassesScreen(stringResource(R.string.passes_schedule), { navigator.back() }) {
        Column {
            // Each bound is set together with the other bound's current value, so setSchedule
            // always gets both. s is read when the date is chosen, not when the row is drawn, and
            // a missing bound shows the placeholder.
            ListItem(title = stringResource(R.string.passes_from_date), subtitle = s.fromDate?.let { format.format(Date(it)) } ?: none,
                onClick = { pick(s.fromDate) { vm.setSchedule(it, s.toDate) } })
            // The end picker opens on the end date, else on the start date, else on today.
            ListItem(title = stringResource(R.string.passes_to_date), subtitle = s.toDate?.let { format.format(Date(it)) } ?: none,
                onClick = { pick(s.toDate ?: s.fromDate) { vm.setSchedule(s.fromDate, it) } })
            // Validity comes from the view model: while it is false, the error line shows and Done
            // is disabled. Done only goes back, because each pick has already reached the view
            // model.
            if (!s.isValid) Text(stringResource(R.string.passes_schedule_invalid), Modifier.padding(16.dp), color = AppTheme.colors.status.error)
            PrimaryButton(Modifier.padding(16.dp), stringResource(R.string.passes_done), enabled = s.isValid) { navigator.back() }
        }
    }
}

/** Route "guestPassesCreateLoadingZone". */
@Composable
fun GuestPassesCreateLoadingZoneRoute(entry: NavBackStackEntry) {
    val vm = hiltViewModel<GuestPassesCreateLoadingZoneViewModel>()
    val s by vm.uiState.collectAsState()
    // The zones load once when the route enters composition.
    LaunchedEffect(Unit) { vm.load() }
    // A null zone title becomes an empty row title. Rows keep the zone's id so that a tap can be
    // matched back to its zone.
    val zones = s.loadingZones.map { GuestPassesChoice(it.id, it.title.orEmpty()) }
    // The tapped row is matched back to its zone by id. With no match, onSelect is skipped, yet
    // ChoiceScreen still navigates back.
    ChoiceScreen(stringResource(R.string.guest_passes_create_vehicle_loading_zone_hint), s.isLoading, zones, s.selectedId) { c ->
        s.loadingZones.firstOrNull { it.id == c.id }?.let(vm::onSelect)
    }
}

/** Route "guestPassesCreateParking". */
@Composable
fun GuestPassesCreateParkingRoute(entry: NavBackStackEntry) {
    // Draws nothing: no parking view model or call for guest passes in the tree (nobody opens this route).
}

/** Route "guestPassesCreateParkingZone". */
@Composable
fun GuestPassesCreateParkingZoneRoute(entry: NavBackStackEntry) {
    // Draws nothing: no parking-zone view model or call for guest passes in the tree (nobody opens this route).
}

/** Route "guestPassesCreateEnterprise": the enterprise found by its title. */
@Composable
fun GuestPassesCreateEnterpriseRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val vm = hiltViewModel<GuestPassesCreateEnterpriseViewModel>()
    val s by vm.uiState.collectAsState()
    // The field is seeded once from the view model's query; later state changes do not overwrite
    // what the user types.
    var query by remember { mutableStateOf(s.query) }
    // The search restarts on every change of query: LaunchedEffect cancels the search still
    // running for the previous text before starting the new one. It also runs once for the seed
    // query.
    LaunchedEffect(query) { CreateGuestPassCoroutine(vm, query, null).invoke(this) }
    PassesScreen(stringResource(R.string.passes_enterprise), { navigator.back() }) {
        Column {
            AppTextField(Modifier.padding(16.dp), value = query, hint = stringResource(R.string.passes_search), onValueChange = { query = it })
            LazyColumn {
                // The radio marks the enterprise whose id equals selectedId; a tap selects it and
                // goes back.
                items(s.searchItems) { e ->
                    ListItem(title = e.title, endContent = { SelectionRadio(e.id == s.selectedId, null) }, onClick = { vm.onSelect(e); navigator.back() })
                }
            }
        }
    }
}

/** Route "guestPassesCreateVehicleCategories". */
@Composable
fun GuestPassesCreateVehicleCategoriesRoute(entry: NavBackStackEntry) {
    val vm = hiltViewModel<GuestPassesCreateVehicleCategoriesViewModel>()
    val s by vm.uiState.collectAsState()
    ChoiceScreen(stringResource(R.string.guest_passes_create_vehicle_section_hint), s.isLoading, s.vehicleCategories, s.selectedId, vm::onSelect)
}

/** Route "guestArchiveListScreen": the guest passes, active and archived, with the order of a new one. */
@Composable
fun GuestArchiveListRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // BottomCenter puts the create button over the bottom of the list. The button is drawn after
    // the list, so it stays on top.
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
        app.ui.compose2.GuestPassesListScreen(stringResource(R.string.passes_guest_passes_title))
        PrimaryButton(Modifier.padding(16.dp), stringResource(R.string.guest_passes_create_title)) { navigator.navigate("guestPassesCreate") }
    }
}

/** One wizard list: a tap picks a row for the draft and goes back to the form. */
@Composable
private fun ChoiceScreen(title: String, loading: Boolean, rows: List<GuestPassesChoice>, selectedId: Long?, onSelect: (GuestPassesChoice) -> Unit) {
    val navigator = LocalNavigator.current
    PassesScreen(title, { navigator.back() }) {
        // While loading, the loader takes the list's place, so no row can be tapped.
        if (loading) FullScreenLoader() else LazyColumn {
            // onSelect runs before back, so the choice reaches the view model before the previous
            // screen shows.
            items(rows) { c ->
                ListItem(title = c.title, endContent = { SelectionRadio(c.id == selectedId, null) }, onClick = { onSelect(c); navigator.back() })
            }
        }
    }
}

/** The screens' frame: the toolbar with [title] and back over [content]. */
@Composable
private fun PassesScreen(title: String, onBack: () -> Unit, content: @Composable () -> Unit) {
    // The frame fills the screen and paints the theme's primary background, with content placed
    // below the toolbar.
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.primary)) {
        ScreenToolbar(title, onBack)
        content()
    }
}
