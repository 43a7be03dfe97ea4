/*
 * Draws the rent routes on one shared layout, RentPage. Most routes load their view model once
 * when first composed and read their payload from the navigator. myRentHome lists bookings and
 * leads to selectRentAreaType. searchRent lists the areas of the chosen type and opens
 * searchRentDetailed with [id, null, title]. The detailed screen shows the area's slots, and its
 * button opens rentBooking with the area id. There, slot taps go through onSlotTap, which rewrites
 * the view model's state with the chosen slots, the total and the button status, and book() sends
 * the booking. The detailed, booking and booking-details routes draw nothing when their payload
 * can't be read.
 */
package rent

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.booking.ui.RentBookingRow
import app.navigation.args.SearchRentSheet
import app.screens2.ComposeScreens
import app.timeslots.AvailableTimeSlot
import app.timeslots.TimeSlotChipState
import myrentremote.RentBooking
import navigation.ActivityLauncher
import navigation.LocalNavigator
import ru.evdalio.uikit.components.FullScreenLoader
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.TextActionButton
import ru.evdalio.uikit.components.Toolbar
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textRegular
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarItem
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.myRent.myRentHome.viewmodel.MyRentHomeViewModel
import ru.evdalio.ujin20.feature.myRent.rentBooking.viewmodel.RentBookingViewModel
import ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel.SearchRentViewModel
import status.ConnectionStatus
import ujin.ui.screens.selectRentAreaTypesScreen

/** Route "myRentHome": the user's bookings (cancel, repeat) and the way to rent a space. */
@Composable
fun MyRentHomeRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val viewModel: MyRentHomeViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // The Unit key loads the bookings once each time this route enters composition.
    LaunchedEffect(Unit) { viewModel.load() }
    RentPage(stringResource(R.string.my_rent_title), state.isLoading, bottom = {
        PrimaryButton(text = stringResource(R.string.my_rent_rent_space)) { navigator.navigate("selectRentAreaType") }
    }) {
        // The inner lambda takes no parameter, so it refers to the booking. Its id becomes the
        // Number payload that MyRentBookingDetailedRoute reads.
        items(state.bookings) { BookingRow(it, viewModel) { navigator.navigate("myRentBookingDetailed", it.id) } }
        // The error, when present, is added as the last item, under the bookings.
        state.error?.let { item { Text(it, color = AppTheme.colors.text.secondary) } }
    }
}

/** Route "searchRent": payload the chosen area type as (title, id); the filter opens over the list. */
@Composable
fun SearchRentRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // Any payload that isn't a Pair gives null here. The title then falls back to my_rent_title
    // and load gets a null type id.
    val type = navigator.argument(entry) as? Pair<*, *>
    val viewModel: SearchRentViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    // The filter sheet's own navigator: its close, apply and reset (popBackStack) close the sheet only.
    val filter = remember { ActivityLauncher(navigator.navController) }
    // Only a Number second element becomes the type id: (title, 3) loads type 3L.
    LaunchedEffect(Unit) { viewModel.load((type?.second as? Number)?.toLong()) }
    RentPage(
        type?.first as? String ?: stringResource(R.string.my_rent_title), state.isLoading,
        ToolbarItem.Text(stringResource(R.string.my_rent_filter_sheet_filter)) { filter.openSheet(SearchRentSheet(viewModel)) },
    ) {
        // The nothing-found text appears only after loading ends, so it does not flash while the
        // areas load.
        if (state.areas.isEmpty() && !state.isLoading) item { Text(stringResource(R.string.my_rent_filter_nothing_found)) }
        items(state.areas) { area ->
            ListItem(title = area.title, subtitle = stringResource(R.string.my_rent_price_per_slot, area.pricePerSlot)) {
                // This list shape matches what SearchRentDetailedRoute reads: index 0 through
                // toString().toLongOrNull() and index 2 as the title.
                navigator.navigate("searchRentDetailed", listOf(area.id.toString(), null, area.title))
            }
        }
    }
    // openSheet sets filter.sheet, which brings this sheet into composition. SearchRentScreen
    // shares this route's viewModel, so filtering in the sheet changes the list behind it.
    if (filter.sheet != null) {
        CompositionLocalProvider(LocalNavigator provides filter) { ComposeScreens.SearchRentScreen(viewModel) }
    }
}

/** Route "searchRentDetailed": payload [area id, day in millis or null, title]; the area's slots and its booking. */
@Composable
fun SearchRentDetailedRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // If the payload is not a List, nothing is drawn.
    val args = navigator.argument(entry) as? List<*> ?: return
    // The id is parsed from text: ["17", null, "Hall"] gives 17. An id that can't be parsed draws
    // nothing.
    val areaId = args[0].toString().toLongOrNull() ?: return
    val viewModel: RentBookingViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.load(areaId, null) }
    // The title in the payload takes precedence. state.title is used only when index 2 is missing
    // or not a String.
    RentPage(args.getOrNull(2) as? String ?: state.title, state.isLoading, bottom = {
        PrimaryButton(text = stringResource(R.string.my_rent_book)) { navigator.navigate("rentBooking", areaId) }
    }) {
        item { Text(stringResource(R.string.my_rent_price_per_slot, state.pricePerSlot), style = MaterialTheme.typography.textRegular) }
        // The null onClick makes the slots read-only here. Choosing slots happens on rentBooking.
        items(state.timeSlots) { SlotRow(it, null) }
        state.error?.let { item { Text(it, color = AppTheme.colors.text.secondary) } }
    }
}

/** Route "rentBooking": payload the area id; a run of free slots is chosen, total = slots × price per slot. */
@Composable
fun RentBookingRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    // toString() accepts both a Long 17 and the text "17", and both give 17.
    val areaId = navigator.argument(entry)?.toString()?.toLongOrNull() ?: return
    val viewModel: RentBookingViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.load(areaId, null) }
    // Once the booking succeeds, slot taps are ignored and the bottom button changes to
    // my_rent_my_bookings.
    val booked = state.buttonStatus == ConnectionStatus.SUCCESS
    RentPage(state.title, state.isLoading, bottom = {
        Text(stringResource(if (booked) R.string.my_rent_booked else R.string.my_rent_total, state.totalPrice), style = MaterialTheme.typography.textRegular)
        if (booked) PrimaryButton(text = stringResource(R.string.my_rent_my_bookings)) { navigator.reset("myRentHome") }
        else PrimaryButton(text = stringResource(R.string.my_rent_book), state = state.buttonStatus.button()) { viewModel.book() }
    }) {
        // Only free slots react to a tap, and only before the booking is made.
        items(state.timeSlots) { slot -> SlotRow(slot) { if (!booked && it is AvailableTimeSlot) viewModel.onSlotTap(it) } }
        state.error?.let { item { Text(it, color = AppTheme.colors.text.secondary) } }
    }
}

/** Route "myRentBookingDetailed": payload the booking id. */
@Composable
fun MyRentBookingDetailedRoute(entry: NavBackStackEntry) {
    // A payload that isn't a Number draws nothing.
    val id = (LocalNavigator.current.argument(entry) as? Number)?.toLong() ?: return
    // hiltViewModel gives this back stack entry its own MyRentHomeViewModel instance, so the
    // bookings load again here.
    val viewModel: MyRentHomeViewModel = hiltViewModel()
    val state by viewModel.state.collectAsState()
    LaunchedEffect(Unit) { viewModel.load() }
    // The booking is null before loading ends or when its id is not among the loaded bookings. In
    // that case the title is empty and no row is drawn.
    val booking = state.bookings.firstOrNull { it.id == id }
    RentPage(booking?.title.orEmpty(), state.isLoading) {
        // Passing null for onDetails leaves out the details link on the details screen itself.
        booking?.let { item { BookingRow(it, viewModel, null) } }
        state.error?.let { item { Text(it, color = AppTheme.colors.text.secondary) } }
    }
}

/** Route "selectRentAreaType": the kinds of space; one opens the search among them. */
@Composable
fun SelectRentAreaTypeRoute(entry: NavBackStackEntry) = selectRentAreaTypesScreen()

/**
 * A tap on a free slot of the booking row: with none chosen it toggles; else a slot next to the
 * chosen run joins it and an end of the run leaves it (others stay as they are). The total and the
 * button follow the chosen count.
 */
private fun RentBookingViewModel.onSlotTap(tapped: AvailableTimeSlot) {
    // The method reads and writes mutableUiState directly, so each tap replaces the whole state at
    // once.
    val state = mutableUiState.value
    val slots = state.timeSlots
    val chosen = slots.filter { it.isSelected() }
    // Take slots a..e with b, c, d chosen (first=1, last=3). Tapping a (0) or e (4) gives true, so
    // the slot joins. Tapping b gives false and it leaves, while d alone would likewise leave.
    // Tapping c (2, inside 2 until 3) gives true, so c stays chosen. A slot that is neither next
    // to the run nor inside it gets false. With only b chosen, tapping b gives false.
    val selected = if (chosen.isEmpty()) !tapped.selected else {
        val first = slots.indexOf(chosen.first())
        val last = slots.indexOf(chosen.last())
        val i = slots.indexOf(tapped)
        i == first - 1 || i == last + 1 || (last - first > 1 && i in first + 1 until last)
    }
    // Slots are matched by equality, and only the tapped slot is replaced.
    val updated = slots.map { if (it == tapped) tapped.copy(selected = selected) else it }
    val count = updated.count { it.isSelected() }
    // Three chosen slots at a price of 500 give a total of 1500. When no slot is chosen, the
    // button is DISABLED.
    mutableUiState.value = state.copy(
        timeSlots = updated,
        totalPrice = count * state.pricePerSlot,
        buttonStatus = if (count > 0) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED,
    )
}

/**
 * Every status other than DEFAULT and LOADING, SUCCESS included, shows as a disabled button.
 */
private fun ConnectionStatus.button() = when (this) {
    ConnectionStatus.DEFAULT -> ru.evdalio.uikit.components.ButtonState.DEFAULT
    ConnectionStatus.LOADING -> ru.evdalio.uikit.components.ButtonState.LOADING
    else -> ru.evdalio.uikit.components.ButtonState.DISABLED
}

@Composable
private fun SlotRow(slot: TimeSlotChipState, onClick: ((TimeSlotChipState) -> Unit)?) {
    // A taken slot shows my_rent_slot_taken, a chosen free slot shows "✓", and a free slot that
    // isn't chosen shows no subtitle (ifEmpty gives null).
    val mark = when {
        slot !is AvailableTimeSlot -> stringResource(R.string.my_rent_slot_taken)
        slot.selected -> "✓"
        else -> ""
    }
    // With a null onClick the ListItem gets no click handler. Otherwise the handler passes this
    // slot to onClick.
    ListItem(title = "${slot.from}–${slot.to}", subtitle = mark.ifEmpty { null }, onClick = onClick?.let { { it(slot) } })
}

/** A booking with its cancel or repeat button, and a link to its details when [onDetails] is given. */
@Composable
private fun BookingRow(booking: RentBooking, viewModel: MyRentHomeViewModel, onDetails: (() -> Unit)?) =
    Column(Modifier.fillMaxWidth().background(AppTheme.colors.background.surface).padding(12.dp)) {
        // Cancel and repeat go to the view model by booking id.
        RentBookingRow(booking.title, AppTheme.colors.text.primary, booking.status, booking.price, { viewModel.cancel(booking.id) }) { viewModel.repeat(booking.id) }
        onDetails?.let { TextActionButton(text = stringResource(R.string.my_rent_details), onClick = it) }
    }

/** A rent screen: the toolbar with back, the list, [bottom] under it, a loader over all. */
@Composable
private fun RentPage(
    title: String,
    loading: Boolean,
    end: ToolbarItem = ToolbarItem.None,
    bottom: @Composable ColumnScope.() -> Unit = {},
    content: LazyListScope.() -> Unit,
) {
    val navigator = LocalNavigator.current
    Box(Modifier.fillMaxSize().background(AppTheme.colors.background.screen)) {
        Column(Modifier.fillMaxSize()) {
            Toolbar(ToolbarItem.Back { navigator.back() }, ToolbarCenter.Title(title), end)
            // weight(1f) gives the list the space between the toolbar and the bottom column, so
            // the bottom controls stay at the foot of the screen.
            LazyColumn(Modifier.weight(1f).fillMaxWidth(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = content)
            Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp), content = bottom)
        }
        // The loader is drawn after the Column inside the Box, so it covers the whole page while
        // loading.
        if (loading) FullScreenLoader()
    }
}
