/*
 * Keeps the whole create form in one MutableStateFlow. Guest and contact fields are edited here,
 * and the wizard's picks are merged in from the shared draft by a combine collector. Each edit
 * drops that field's error. onStart may prefill the form from an existing pass. onCreateClicked
 * validates the form and sends CreateGuestPassAction; success sets shouldClose, after which
 * onSuccessHandled clears the draft and resets the state.
 */
package ru.evdalio.ujin20.feature.guestPasses.create.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.guestpass.actions.CreateGuestPassAction
import app.guestpass.actions.LoadGuestPassAction
import fields.PassField
import fields.PassFieldType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.launch
import nj.GuestPassesCreateState
import nj.GuestPassesGuestSection
import nj.GuestPassesVehicleSection
import stuffpasses.PhoneContact

/**
 * The guest-pass create screen: the guest's name and contacts typed here, the wizard's picks
 * (guest type, strategy, vehicle category, loading zone, dates) read from [draft]; [onCreateClicked]
 * orders the pass and closes the screen when the backend accepts it.
 */
class GuestPassesCreateViewModel(val draft: GuestPassesCreateDraft) : ViewModel() {
    /**
     * The vehicle fields are not set here; the combine collector puts them in when it emits.
     */
    val uiState = MutableStateFlow(GuestPassesCreateState(guestSection = GuestPassesGuestSection(guestFields = GUEST_FIELDS, contactFields = CONTACT_FIELDS)))
    /**
     * The job of the latest prefill or create request; onStart cancels it before starting another.
     */
    var pendingJob: Job? = null

    init {
        viewModelScope.launch {
            // Re-runs whenever any of the four draft picks changes. It copies from the current
            // uiState, so field edits made in between are kept.
            combine(draft.guestType, draft.strategy, draft.vehicleCategory, draft.loadingZone) { guestType, strategy, vehicle, zone ->
                val s = uiState.value
                // The vehicle section is on, and shows the loading zone, only while a category is
                // picked. Its fields become VEHICLE_FIELDS only while they are empty, so later
                // emissions keep typed values.
                s.copy(
                    selectedGuestType = guestType?.title,
                    headerTitle = strategy?.title.orEmpty(),
                    vehicleSection = s.vehicleSection.copy(
                        isEnabled = vehicle != null, showLoadingZone = vehicle != null, loadingZoneTitle = zone?.title.orEmpty(),
                        fields = s.vehicleSection.fields.ifEmpty { VEHICLE_FIELDS },
                    ),
                )
            }.collect { uiState.value = it }
        }
    }

    /** A new form; with [passId] its guest's name and contacts are copied from that pass. */
    fun onStart(passId: Long?) {
        // Without an id the form stays as it was built and nothing is loaded.
        if (passId == null) return
        pendingJob?.cancel()
        pendingJob = viewModelScope.launch {
            // isGuestTypeEditable is not set back after loading, so the guest type stays locked
            // for a copied pass.
            uiState.value = uiState.value.copy(isLoading = true, isGuestTypeEditable = false)
            // A failed load or null data gives a null pass. values is then empty and the fields
            // keep what they had, but loading still ends.
            val pass = runCatching { LoadGuestPassAction(draft.repository, passId).execute().data }.getOrNull()
            // Read after the request, so edits made while it ran are the base of the copy.
            val g = uiState.value.guestSection
            // The keys are the PassField ids. with() puts each value into whichever list holds
            // that id, so one map serves both lists.
            val values = pass?.let { mapOf("firstName" to it.firstName, "lastName" to it.lastName, "phone" to it.phone, "email" to it.email) }.orEmpty()
            uiState.value = uiState.value.copy(
                isLoading = false,
                guestSection = g.copy(guestFields = g.guestFields.with(values), contactFields = g.contactFields.with(values)),
            )
        }
    }

    /**
     * Each keystroke replaces the field's value and drops that field's error through edit.
     */
    fun onGuestFieldChanged(id: String, value: String) = edit(id) { it.copy(guestFields = it.guestFields.with(mapOf(id to value))) }

    /**
     * Clearing is a change to the empty string, so it also drops the error.
     */
    fun onGuestFieldCleared(id: String) = onGuestFieldChanged(id, "")

    fun onContactFieldChanged(id: String, value: String) = edit(id) { it.copy(contactFields = it.contactFields.with(mapOf(id to value))) }

    fun onContactFieldCleared(id: String) = onContactFieldChanged(id, "")

    /** The guest picked from the phone book, shown over the contacts: the name (first word, then the rest) and number go into the form. */
    fun onContactSelected(contact: PhoneContact) {
        // limit = 2 splits at the first space only: "A B C" gives firstName "A" and lastName "B
        // C". A one-word name leaves lastName empty.
        val name = contact.fullName.split(' ', limit = 2)
        // e-mail is not in the map, so a typed e-mail is kept.
        val values = mapOf("firstName" to name[0], "lastName" to name.getOrElse(1) { "" }, "phone" to contact.phoneNumber)
        val s = uiState.value
        val g = s.guestSection
        // Drops the errors of the three filled ids; a schedule error stays.
        uiState.value = s.copy(
            guestSection = g.copy(guestFields = g.guestFields.with(values), contactFields = g.contactFields.with(values), selectedContact = contact),
            fieldErrors = s.fieldErrors - values.keys,
        )
    }

    fun onVehicleFieldChanged(id: String, value: String) {
        val s = uiState.value
        // Typing a vehicle field drops only that field's error.
        uiState.value = s.copy(vehicleSection = s.vehicleSection.copy(fields = s.vehicleSection.fields.with(mapOf(id to value))), fieldErrors = s.fieldErrors - id)
    }

    fun onVehicleOptionsChanged(checked: Boolean) {
        uiState.value = uiState.value.copy(vehicleSection = uiState.value.vehicleSection.copy(optionsChecked = checked))
    }

    fun onCustomVehicleNumberChanged(checked: Boolean) {
        uiState.value = uiState.value.copy(vehicleSection = uiState.value.vehicleSection.copy(isCustomNumber = checked))
    }

    /** Checks the form (a first name; a phone or an e-mail; dates in order) and orders the pass. */
    fun onCreateClicked() {
        val s = uiState.value
        // Both lists are flattened to id → trimmed value. Whitespace-only input therefore counts
        // as empty in the checks below, and values are sent trimmed.
        val fields = (s.guestSection.guestFields + s.guestSection.contactFields).associate { it.id to it.value.trim() }
        val from = draft.fromDate.value
        val to = draft.toDate.value
        val errors = buildMap {
            if (fields["firstName"].isNullOrEmpty()) put("firstName", "required")
            // This rule's error is keyed to "phone", so a phone edit or the next press clears it.
            if (fields["phone"].isNullOrEmpty() && fields["email"].isNullOrEmpty()) put("phone", "phone or e-mail required")
            // Checked only when both dates are set; equal dates pass.
            if (from != null && to != null && to < from) put("schedule", "ends before it starts")
        }
        // Written even when empty, so each press replaces the earlier errors and the earlier
        // server message.
        uiState.value = s.copy(fieldErrors = errors, skipValidation = false, errorMessage = null)
        // An invalid form sends nothing.
        if (errors.isNotEmpty()) return
        pendingJob = viewModelScope.launch {
            uiState.value = uiState.value.copy(isCreating = true)
            val result = runCatching {
                CreateGuestPassAction(draft.repository, from, to, fields["firstName"].orEmpty(), fields["lastName"].orEmpty(),
                    fields["phone"].orEmpty(), fields["email"].orEmpty()).execute()
            }
            // Success means non-null data; a response whose data is null is treated like a
            // failure.
            val created = result.getOrNull()?.data != null
            val st = uiState.value
            // The error message comes from the response if there is one, else from the exception,
            // else it is the empty string.
            uiState.value = st.copy(
                isCreating = false,
                guestSection = st.guestSection.copy(shouldClose = created),
                errorMessage = if (created) null else result.getOrNull()?.message ?: result.exceptionOrNull()?.message ?: "",
            )
        }
    }

    /** The screen has closed after a created pass: the next pass starts from an empty draft. */
    fun onSuccessHandled() {
        // The shared draft is cleared first, so the wizard's picks do not carry into the next
        // pass.
        draft.clear()
        // Rebuilt from scratch, which drops errors and shouldClose. The vehicle fields come back
        // from the combine collector, which finds them empty.
        uiState.value = GuestPassesCreateState(guestSection = GuestPassesGuestSection(guestFields = GUEST_FIELDS, contactFields = CONTACT_FIELDS))
    }

    /** A typed field drops its own error. */
    private fun edit(id: String, change: (GuestPassesGuestSection) -> GuestPassesGuestSection) {
        val s = uiState.value
        // Subtracting the id removes only that key; other errors stay.
        uiState.value = s.copy(guestSection = change(s.guestSection), fieldErrors = s.fieldErrors - id)
    }

    private companion object {
        /**
         * These ids are the keys that onStart, onContactSelected and onCreateClicked look up.
         */
        val GUEST_FIELDS = listOf(
            PassField("firstName", PassFieldType.NAME, "First name"),
            PassField("lastName", PassFieldType.NAME, "Last name"),
        )
        val CONTACT_FIELDS = listOf(PassField("phone", PassFieldType.PHONE, "Phone"), PassField("email", PassFieldType.EMAIL, "E-mail"))
        val VEHICLE_FIELDS = listOf(
            PassField("vehicleNumber", PassFieldType.VEHICLE_NUMBER, "Vehicle number"),
            PassField("vehicleBrand", PassFieldType.VEHICLE_BRAND, "Vehicle brand"),
        )

        /**
         * Replaces the value of each field whose id is in values and leaves the rest. Ids that are
         * not in the list are ignored: mapOf("phone" to "1") changes nothing in GUEST_FIELDS.
         */
        fun List<PassField>.with(values: Map<String, String>) = map { f -> values[f.id]?.let { f.copy(value = it) } ?: f }
    }
}
