package app.booking.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.hilt.navigation.compose.hiltViewModel
import ru.evdalio.uikit.components.PrimaryButton
import cards.SectionCard
import checkbox.LabeledCheckbox
import app.ui2.UiComponents
import app.ui.shared.UiHelpers as DimenList
import effects.ScheduleNode
import fields.PassFieldType
import navigation.LocalNavigator
import app.ui.callbacks.ScreenContentLambda
import app.di.ApartmentsFilterResIds
import app.di.ApartmentsFilterStrings
import rows.ProgressIndicatorRow
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateViewModel
import app.ui.shared.UiHelpers
import ru.evdalio.uikit.theme.AppTheme
import toolbar.NoAction
import toolbar.TextConfig
import toolbar.TopBarConfig
import app.ui.compose2.ComposeScreens
import ui.ToolbarLayout

@JvmField
var iconVector: ImageVector? = null

/**
 * Guest pass creation screen: toolbar, guest type and contact fields, pass group and
 * vehicle sections, and the create button pinned to the bottom.
 * [argument] is handed to the view model on first composition when it is a Long.
 */
@Composable
fun AppointmentCreateUtils(argument: Any?) {
    // A safe cast, so any argument that is not a boxed Long becomes null, including an Int or a
    // String holding digits. The view model then starts without an id.
    val passId = argument as? Long
    val navigator = LocalNavigator.current
    val guestPassesCreateViewModel = hiltViewModel<GuestPassesCreateViewModel>()
    val states by guestPassesCreateViewModel.uiState.collectAsState()
    // The cast throws ClassCastException if the screen is hosted by a context that is not an
    // AppCompatActivity. It is only needed for ListSection.
    val activity = LocalContext.current as AppCompatActivity
    val scopedTracking = UiHelpers.isInsideBounds()
    // This runs during composition, so dismiss is called again on every recomposition while
    // shouldClose stays true. onSuccessHandled is handed over as the callback rather than called
    // here.
    if (states.guestSection.shouldClose) {
        ScreenContentLambda.dismiss(guestPassesCreateViewModel::onSuccessHandled)
    }
    UiComponents.observe(guestPassesCreateViewModel)
    ScheduleNode(guestPassesCreateViewModel)
    // Keyed on Unit, so onStart runs once each time this screen enters composition. A later change
    // to argument does not run it again.
    LaunchedEffect(Unit) {
        guestPassesCreateViewModel.onStart(passId)
    }
    // Children are drawn in order, so the button box declared after the column overlays the
    // scrolling content instead of taking space from it.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.screen),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            ToolbarLayout(
                TopBarConfig { navigator.pop() },
                TextConfig(getStringResource(ApartmentsFilterStrings.guest_passes_create_title)),
                NoAction,
                0L
            )
            // Only the form is replaced while loading. The toolbar stays, and the create button
            // outside this branch is still drawn, gated only by isCreateEnabled.
            if (states.isLoading) {
                ComposeScreens.showLoading()
            } else {
                // Padding comes before verticalScroll, so the insets stay fixed outside the
                // scrolled area. There is no bottom padding here because the trailing spacer
                // provides it.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            top = DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_sheet_content_padding),
                            start = DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_sheet_content_padding),
                            end = DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_sheet_content_padding)
                        )
                        .verticalScroll(rememberScrollState())
                ) {
                    ProgressIndicatorRow(
                        title = states.headerTitle,
                        subtitle = states.headerSubtitle,
                        showTitle = true,
                        showSubtitle = true,
                        isCollapsible = false
                    )
                    if (states.showGuestType) {
                        ProfileRow(
                            Modifier.padding(
                                top = DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                            ),
                            getStringResource(ApartmentsFilterStrings.guest_passes_create_guest_type),
                            states.isGuestTypeEditable,
                            states.selectedGuestType == null && !states.skipValidation,
                            value = states.selectedGuestType
                                ?: getStringResource(ApartmentsFilterStrings.guest_passes_create_not_selected_placeholder),
                            isClickable = true,
                            showChevron = true,
                            singleLine = true,
                            onClick = { navigator.openGuestTypes() }
                        )
                    }
                    // Hidden fields are dropped before rendering. The field errors map is still
                    // passed whole and may hold entries for fields not shown.
                    val list = states.guestSection.guestFields.filter { it.isVisible }
                    GuestPassesInfo(
                        Modifier.padding(
                            top = DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                        ),
                        list,
                        states.fieldErrors,
                        guestPassesCreateViewModel::onGuestFieldChanged,
                        states.skipValidation,
                        guestPassesCreateViewModel::onGuestFieldCleared
                    )
                    val visibleContactFields = states.guestSection.contactFields.filter { it.isVisible }
                    // With no visible contact fields the whole section, including its title and
                    // hint, is left out rather than shown empty.
                    if (visibleContactFields.isNotEmpty()) {
                        ListSection(
                            Modifier.padding(
                                top = DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                            ),
                            states.guestSection.contactsTitle,
                            visibleContactFields,
                            states.skipValidation,
                            states.guestSection.isContactsExpanded,
                            activity,
                            scopedTracking,
                            guestPassesCreateViewModel::onContactFieldChanged,
                            states.guestSection.selectedContact,
                            { navigator.openContacts() },
                            states.fieldErrors,
                            guestPassesCreateViewModel::onContactFieldCleared,
                            states.guestSection.contactsHint
                        )
                    }
                    if (states.showPassGroup) {
                        SectionCard(
                            Modifier.padding(
                                top = DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                            ),
                            getStringResource(ApartmentsFilterStrings.guest_passes_info_pass_group_title)
                        ) {
                            PassGroupContent(states, navigator, guestPassesCreateViewModel)
                        }
                    }
                    // The vehicle hint card depends on isVisible alone. The fields, loading zone
                    // and options below also need isEnabled.
                    if (states.vehicleSection.isVisible) {
                        SectionCard(
                            Modifier.padding(
                                top = DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                            ),
                            getStringResource(ApartmentsFilterStrings.guest_passes_create_vehicle_section_hint)
                        ) {
                            VehicleHintContent(states, guestPassesCreateViewModel)
                        }
                    }
                    val visibleVehicleFields = states.vehicleSection.fields.filter { it.isVisible }
                    // When disabled, every vehicle input is removed at once, even if individual
                    // fields are marked visible.
                    if (states.vehicleSection.isEnabled) {
                        if (visibleVehicleFields.isNotEmpty()) {
                            // The custom number checkbox is offered only when a vehicle number field is shown
                            val hasVehicleNumber = remember(visibleVehicleFields) {
                                // The filtered list is rebuilt on each recomposition, but remember
                                // compares keys by list equality, so this is recomputed only when
                                // the visible fields actually differ.
                                visibleVehicleFields.any { it.type == PassFieldType.VEHICLE_NUMBER }
                            }
                            SectionCard(
                                Modifier.padding(
                                    top = DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                                )
                            ) {
                                VehicleFieldsContent(visibleVehicleFields, states, navigator, guestPassesCreateViewModel)
                            }
                            if (hasVehicleNumber) {
                                LabeledCheckbox(
                                    text = getStringResource(ApartmentsFilterStrings.guest_passes_create_vehicle_number_custom_checkbox),
                                    checked = states.vehicleSection.isCustomNumber,
                                    onCheckedChange = guestPassesCreateViewModel::onCustomVehicleNumberChanged
                                )
                            }
                        }
                        if (states.vehicleSection.showLoadingZone) {
                            SectionCard(
                                Modifier.padding(
                                    top = DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                                ),
                                states.vehicleSection.loadingZoneTitle,
                                hint = getStringResource(ApartmentsFilterStrings.guest_passes_create_vehicle_loading_zone_hint)
                            ) {
                                LoadingZoneContent(states, navigator)
                            }
                        }
                        if (states.vehicleSection.showOptions) {
                            val optionsChecked = states.vehicleSection.optionsChecked
                            SectionCard(
                                Modifier.padding(
                                    top = DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                                )
                            ) {
                                VehicleOptionsContent(optionsChecked, states, guestPassesCreateViewModel)
                            }
                        }
                    }
                    // This leaves room at the end of the scroll, so the last section can be
                    // scrolled above the overlaid create button.
                    Spacer(
                        Modifier.height(DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_bottom_content_padding))
                    )
                }
            }
        }
        // Fills the parent so the button can be aligned to the bottom centre independently of the
        // content above.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_sheet_content_padding)),
            contentAlignment = Alignment.BottomCenter
        ) {
            PrimaryButton(
                Modifier.padding(DimenList.getDimenDp(ApartmentsFilterResIds.guest_passes_pb_padding)),
                getStringResource(ApartmentsFilterStrings.guest_passes_create_button_text),
                enabled = states.isCreateEnabled
            ) { guestPassesCreateViewModel.onCreateClicked() }
        }
    }
}
