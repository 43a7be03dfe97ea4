/*
 * Builds list items and form bodies for several screens: the rent filter and the ticket
 * attachments are added to a caller's LazyColumn through LazyListScope extensions, while the
 * subscription row and the new-room form are plain composables. None of them keeps local state.
 * What is checked, typed or shown as a status comes from the state passed in, and every tap goes
 * straight to the view model, so a change appears only once the view model publishes a new state.
 */
package app.screens2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Checkbox
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import cells.InfoCell
import cellstyles.CellStyle
import navigation.ActivityLauncher
import ru.evdalio.uikit.components.ButtonState
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.Toolbar
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel.SearchRentUiState
import ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel.SearchRentViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.CreateRoomState
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeCreateNewRoomViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketFilesAttachViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.state.TicketFilesAttachState
import subscriptions.PaidSubscription
import textfields.AppTextField
import toolbarconfig.ToolbarCloseButton
import toolbarconfig.ToolbarNoButton
import toolbarconfig.ToolbarTitle
import typography.bodyRegular
import typography.captionRegular
import typography.titleBold

// The list items and contents that ComposeScreens.kt's screens call by name.

/** The rent filter's sections: a title, then one checkable row per option; a tap chooses or drops it. */
fun LazyListScope.rentFilterItems(state: SearchRentUiState, viewModel: SearchRentViewModel) {
    // With no filter loaded, the function adds no items, so the list stays empty rather than
    // showing bare headers.
    val filter = state.filter ?: return
    // Lazy keys must be unique across the whole list: headers use "section-<kind>" and options
    // "<kind>-<id>", so a repeated kind, or a repeated id within one section, would collide, which
    // Compose's lazy lists reject.
    filter.sections.forEach { section ->
        item(key = "section-${section.kind}") {
            Text(
                section.title,
                Modifier.padding(horizontal = dimensionResource(R.dimen.my_rent_sheet_content_padding)),
                color = AppTheme.colors.text.primary,
                style = MaterialTheme.typography.titleBold,
            )
        }
        items(section.options, key = { "${section.kind}-${it.id}" }) { option ->
            val checked = option.id in filter.selected(section.kind)
            // The checked flag is recomputed from filter.selected on every draw, and nothing local
            // flips it, so a tap shows only after the view model publishes the new selection.
            Row(
                Modifier.fillMaxWidth().clickable { viewModel.onOptionClick(section.kind, option.id) }
                    .padding(horizontal = dimensionResource(R.dimen.my_rent_sheet_content_padding)),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The checkbox and the whole row call the same handler, so a tap on either toggles
                // the option once.
                Checkbox(checked = checked, onCheckedChange = { viewModel.onOptionClick(section.kind, option.id) })
                Text(option.title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.bodyRegular)
            }
        }
    }
}

/** One chosen service on the confirm screen: its title and its price a month. */
@Composable
fun SubscriptionConfirmItem(subscription: PaidSubscription) {
    InfoCell(
        title = subscription.title,
        value = stringResource(R.string.my_subscriptions_price_month, formatPrice(subscription.price)),
        cellStyle = CellStyle.Single,
    )
}

/**
 * Locale.ROOT keeps a dot as the decimal separator whatever the device's language, with two
 * decimals and no grouping: 1234.5 becomes "1234.50".
 */
private fun formatPrice(price: Double) = String.format(java.util.Locale.ROOT, "%.2f", price)

/** The new-room form: the name field and the create button; once the room exists the screen closes. */
@Composable
fun CreateRoomContent(
    padding: PaddingValues,
    navigator: ActivityLauncher,
    state: CreateRoomState,
    viewModel: SmartHomeCreateNewRoomViewModel,
) {
    // Keyed on createdRoom, the effect runs again whenever it changes: while it is null nothing
    // happens, and once the view model sets it, the screen pops itself.
    LaunchedEffect(state.createdRoom) { if (state.createdRoom != null) navigator.popBackStack() }
    Column(Modifier.fillMaxSize().padding(padding)) {
        Toolbar(
            ToolbarCloseButton { navigator.popBackStack() },
            ToolbarTitle(stringResource(R.string.smart_home_create_room_title)),
            ToolbarNoButton,
        )
        AppTextField(
            modifier = Modifier.padding(dimensionResource(R.dimen.smart_home_rooms_title_horizontal_padding)),
            value = state.name,
            onValueChange = { viewModel.onNameChanged(it) },
            hint = stringResource(R.string.smart_home_create_room_hint),
        )
        // The weighted spacer takes the Column's leftover height, which pins the button to the
        // bottom.
        Spacer(Modifier.weight(1f))
        // A blank name, including one made only of spaces, disables the button, so create is
        // reached from here only when there is some visible text.
        PrimaryButton(
            modifier = Modifier.padding(dimensionResource(R.dimen.smart_home_rooms_title_horizontal_padding)),
            text = stringResource(R.string.smart_home_create_room_button),
            state = if (state.name.isBlank()) ButtonState.DISABLED else ButtonState.DEFAULT,
            onClick = { viewModel.create() },
        )
    }
}

/** The attachments screen's list: the ticket's description, then each file with its upload state. */
fun LazyListScope.ticketAttachmentItems(
    ticketDescription: String,
    itemPadding: Dp,
    state: TicketFilesAttachState,
    viewModel: TicketFilesAttachViewModel,
) {
    // An empty description adds no item at all, so the first file sits at the top without a gap.
    if (ticketDescription.isNotEmpty()) {
        item {
            Text(
                ticketDescription,
                Modifier.padding(bottom = itemPadding),
                color = AppTheme.colors.text.secondary,
                style = MaterialTheme.typography.bodyRegular,
            )
        }
    }
    // The items have no key, so rows are tracked by position. Each column spaces its lines by a
    // quarter of itemPadding, so 16dp gives 4dp.
    items(state.attachments) { file ->
        Column(Modifier.fillMaxWidth().padding(bottom = itemPadding), verticalArrangement = Arrangement.spacedBy(itemPadding / 4)) {
            Text(file.fileName, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.bodyRegular)
            // Loading is tested before error, so a file flagged as both shows the uploading text,
            // and a file with neither flag gets no status line.
            val status = when {
                file.isLoading -> R.string.ticket_attachment_uploading
                file.hasError -> R.string.ticket_attachment_failed
                else -> null
            }
            if (status != null) {
                Text(stringResource(status), color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.captionRegular)
            }
        }
    }
}
