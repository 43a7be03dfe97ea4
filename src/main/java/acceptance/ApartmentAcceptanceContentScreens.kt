/*
 * Draws the two apartment-acceptance routes inside one shared frame. AcceptanceScreen gets a Hilt
 * ApartmentAcceptanceViewModel, hooks up its events and starts load. It then puts a toolbar, whose
 * back arrow pops the navigator, above a padded column that the route fills. The main route
 * filters the view model's slots, lets the user pick one and calls book. The confirmation route
 * shows the booking and offers confirm until its status is "confirmed". Both routes read the same
 * state flow, so what they show follows each load, selectSlot, book or confirm.
 */
package acceptance

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.acceptance.model.TimeSlotSelection
import events.HandleEvents
import navigation.LocalNavigator
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.apartmentAcceptance.viewModel.ApartmentAcceptanceViewModel
import ru.evdalio.uikit.components.ButtonState
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.theme.AppTheme
import states.EmptyStateText

@Composable
private fun AcceptanceScreen(content: @Composable ColumnScope.(ApartmentAcceptanceViewModel) -> Unit) {
    val navigator = LocalNavigator.current
    val viewModel: ApartmentAcceptanceViewModel = hiltViewModel()
    HandleEvents(viewModel)
    // Keyed on Unit, load runs once when the screen enters composition, not on every
    // recomposition; leaving the screen and coming back runs it again.
    LaunchedEffect(Unit) { viewModel.load() }
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.primary).statusBarsPadding()) {
        ScreenToolbar(stringResource(R.string.estate_acceptance)) { navigator.back() }
        // The content gets this ColumnScope, so a route's Modifier.weight(1f) takes the height
        // left over and pushes whatever follows it to the bottom.
        Column(Modifier.fillMaxSize().padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) { content(viewModel) }
    }
}

/** Route "apartmentAcceptanceMain": the flat to accept and the inspection slots; the one picked is booked. */
@Composable
fun ApartmentAcceptanceMainRoute(entry: NavBackStackEntry) = AcceptanceScreen { viewModel ->
    val state by viewModel.state.collectAsState()
    // While loading, only the loader shows: no title, slots or button.
    if (state.isLoading) return@AcceptanceScreen Loader()
    Text(state.objectTitle, color = AppTheme.colors.text.primary)
    // Available slots are shown; a taken one only when it is the user's own booking.
    val slots = state.slots.filter {
        // Only an AVAILABLE slot, or a DISABLED slot whose id equals the booking's timeSlotId,
        // stays in the list. For example, a DISABLED slot booked by someone else is dropped, as is
        // any other parsed status.
        when (TimeSlotSelection.parse(it.status)) {
            TimeSlotSelection.AVAILABLE -> true
            TimeSlotSelection.DISABLED -> it.id == state.booking?.timeSlotId
            else -> false
        }
    }
    // An empty filtered list shows the no-slots text and no book button.
    if (slots.isEmpty()) return@AcceptanceScreen EmptyStateText(stringResource(R.string.estate_no_slots))
    LazyColumn(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        items(slots, key = { it.id }) { slot ->
            val booked = slot.id == state.booking?.timeSlotId
            // The booked slot gets a subtitle and a null onClick, so it cannot be picked again;
            // the radio button only mirrors selectedSlotId.
            ListItem(title = slot.start, subtitle = if (booked) stringResource(R.string.estate_slot_booked) else null,
                endContent = { RadioButton(slot.id == state.selectedSlotId, onClick = null) },
                onClick = if (booked) null else ({ viewModel.selectSlot(slot.id) }))
        }
    }
    // The button stays disabled until a slot has been selected.
    PrimaryButton(text = stringResource(R.string.estate_book), state = if (state.selectedSlotId == null) ButtonState.DISABLED else ButtonState.DEFAULT) {
        viewModel.book()
    }
}

/** Route "apartmentAcceptanceConfirmation": the booked slot, to confirm. */
@Composable
fun ApartmentAcceptanceConfirmationRoute(entry: NavBackStackEntry) = AcceptanceScreen { viewModel ->
    val state by viewModel.state.collectAsState()
    val booking = state.booking
    // With no booking, the loader shows while loading, and the no-slots text shows once loading
    // has ended.
    if (booking == null) return@AcceptanceScreen if (state.isLoading) Loader() else EmptyStateText(stringResource(R.string.estate_no_slots))
    Text(state.objectTitle, color = AppTheme.colors.text.primary)
    Text(stringResource(R.string.estate_slot_time, booking.start), color = AppTheme.colors.text.primary)
    // This empty weighted column takes the free height, so the confirmed text or the confirm
    // button sits at the bottom.
    Column(Modifier.weight(1f)) {}
    // Only a status of exactly "confirmed" shows the confirmed text; any other status offers
    // confirm.
    if (booking.status == "confirmed") Text(stringResource(R.string.estate_acceptance_confirmed), color = AppTheme.colors.text.primary)
    else PrimaryButton(text = stringResource(R.string.estate_confirm)) { viewModel.confirm() }
}
