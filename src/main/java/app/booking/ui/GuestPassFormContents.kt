package app.booking.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import checkbox.LabeledCheckbox
import fields.PassField
import navigation.ActivityLauncher
import nj.GuestPassesCreateState
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateViewModel
import textfields.AppTextField
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

// The sections of the guest-pass create screen (AppointmentCreateUtils in AppointmentCreateUtils.kt)
// and the choice screens it opens; each pick is kept in the view model's draft.

/** Opens the guest-type choice. */
fun ActivityLauncher.openGuestTypes() = navigate("guestPassesCreateGuestType")

/** Opens the phone book; a picked contact fills the guest's name and phone. */
fun ActivityLauncher.openContacts() = navigate("guestPassesCreatePhoneContacts")

/** One choice of the form: its [title], the picked [value] (or the not-selected text) and the choice screen it opens. */
@Composable
private fun ChoiceRow(title: String, value: String?, isError: Boolean = false, onClick: () -> Unit) {
    ProfileRow(
        title = title,
        enabled = true,
        containerColor = isError,
        value = value ?: stringResource(R.string.guest_passes_create_not_selected_placeholder),
        isClickable = true,
        onClick = onClick,
    )
}

/** The pass itself: its kind, the guest's document, when it is valid and the organisation visited. */
@Composable
fun PassGroupContent(states: GuestPassesCreateState, navigator: ActivityLauncher, vm: GuestPassesCreateViewModel) {
    val strategy by vm.draft.strategy.collectAsState()
    val document by vm.draft.documentType.collectAsState()
    val from by vm.draft.fromDate.collectAsState()
    val to by vm.draft.toDate.collectAsState()
    val enterprise by vm.draft.enterprise.collectAsState()
    val format = remember { SimpleDateFormat("dd.MM.yyyy", Locale.getDefault()) }
    val dates = listOfNotNull(from, to).takeIf { it.isNotEmpty() }?.joinToString(" – ") { format.format(Date(it)) }
    ChoiceRow(stringResource(R.string.passes_strategy_type), strategy?.title) { navigator.navigate("guestPassesCreateStrategyType") }
    ChoiceRow(stringResource(R.string.passes_document_type), document?.title) { navigator.navigate("guestPassesCreateDocumentType") }
    ChoiceRow(stringResource(R.string.passes_schedule), dates, isError = !states.skipValidation && states.fieldErrors.containsKey("schedule")) {
        navigator.navigate("guestPassesCreateSchedule")
    }
    ChoiceRow(stringResource(R.string.passes_enterprise), enterprise?.title) { navigator.navigate("guestPassesCreateEnterprise") }
}

/** The guest's vehicle category; choosing one brings up the vehicle's fields. */
@Composable
fun VehicleHintContent(states: GuestPassesCreateState, vm: GuestPassesCreateViewModel) {
    val navigator = navigation.LocalNavigator.current
    val category by vm.draft.vehicleCategory.collectAsState()
    ChoiceRow(stringResource(R.string.guest_passes_create_vehicle_section_hint), category?.title) {
        navigator.navigate("guestPassesCreateVehicleCategories")
    }
}

/** The vehicle's fields (number, brand); an error shows once the form has been checked. */
@Composable
fun VehicleFieldsContent(fields: List<PassField>, states: GuestPassesCreateState, navigator: ActivityLauncher, vm: GuestPassesCreateViewModel) {
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        fields.forEach { field ->
            val error = if (states.skipValidation) null else states.fieldErrors[field.id]
            AppTextField(value = field.value, onValueChange = { vm.onVehicleFieldChanged(field.id, it) }, label = field.title, isError = error != null)
            if (error != null) Text(error, color = AppTheme.colors.status.error)
        }
    }
}

/** The loading zone the vehicle goes to. */
@Composable
fun LoadingZoneContent(states: GuestPassesCreateState, navigator: ActivityLauncher) {
    ChoiceRow(stringResource(R.string.guest_passes_create_vehicle_loading_zone_hint), states.vehicleSection.loadingZoneTitle.ifEmpty { null }) {
        navigator.navigate("guestPassesCreateLoadingZone")
    }
}

/** The vehicle's extra option, on or off. */
@Composable
fun VehicleOptionsContent(optionsChecked: Boolean, states: GuestPassesCreateState, vm: GuestPassesCreateViewModel) {
    LabeledCheckbox(text = stringResource(R.string.guest_passes_create_vehicle_options), checked = optionsChecked, onCheckedChange = vm::onVehicleOptionsChanged)
}
