package nj

import app.result.LoadingZone
import app.state2.AcUIEnterprise
import fields.PassField
import stuffpasses.PhoneContact

/** One row of a guest-pass choice list (guest type, document, strategy, vehicle category). */
data class GuestPassesChoice(val id: Long, val title: String)

data class GuestPassesGuestTypeState(val isLoading: Boolean = false, val guestTypes: List<GuestPassesChoice> = emptyList(), val selectedId: Long? = null)

data class GuestPassesDocumentTypeState(val isLoading: Boolean = false, val documentTypes: List<GuestPassesChoice> = emptyList(), val selectedId: Long? = null)

data class GuestPassesStrategyTypeState(val isLoading: Boolean = false, val strategies: List<GuestPassesChoice> = emptyList(), val selectedId: Long? = null)

data class GuestPassesVehicleCategoriesState(val isLoading: Boolean = false, val vehicleCategories: List<GuestPassesChoice> = emptyList(), val selectedId: Long? = null)

data class GuestPassesLoadingZoneState(val isLoading: Boolean = false, val loadingZones: List<LoadingZone> = emptyList(), val selectedId: Long? = null)

/** The enterprise search: [searchItems] are the backend's answer to [query]. */
data class GuestPassesEnterpriseState(val query: String = "", val isLoading: Boolean = false, val searchItems: List<AcUIEnterprise> = emptyList(), val selectedId: Long? = null)

/** When the pass is valid (epoch millis, null = open); [isValid] is false when it would end before it starts. */
data class GuestPassesScheduleState(val fromDate: Long? = null, val toDate: Long? = null, val isValid: Boolean = true)

/** The guest's fields, the contact fields (phone, e-mail) and the contact picked from the phone book. */
data class GuestPassesGuestSection(
    val guestFields: List<PassField> = emptyList(),
    val contactFields: List<PassField> = emptyList(),
    val contactsTitle: String = "",
    val contactsHint: String = "",
    val isContactsExpanded: Boolean = true,
    val selectedContact: PhoneContact? = null,
    val shouldClose: Boolean = false,
)

/** The vehicle part: enabled once a vehicle category is chosen; the loading zone goes with it. */
data class GuestPassesVehicleSection(
    val isVisible: Boolean = true,
    val isEnabled: Boolean = false,
    val fields: List<PassField> = emptyList(),
    val isCustomNumber: Boolean = false,
    val showLoadingZone: Boolean = false,
    val loadingZoneTitle: String = "",
    val showOptions: Boolean = false,
    val optionsChecked: Boolean = false,
)

/** The create screen; [fieldErrors] are keyed by field id. */
data class GuestPassesCreateState(
    val isLoading: Boolean = false,
    val isCreating: Boolean = false,
    val headerTitle: String = "",
    val headerSubtitle: String = "",
    val showGuestType: Boolean = true,
    val isGuestTypeEditable: Boolean = true,
    val selectedGuestType: String? = null,
    val skipValidation: Boolean = true,
    val fieldErrors: Map<String, String> = emptyMap(),
    val showPassGroup: Boolean = true,
    val guestSection: GuestPassesGuestSection = GuestPassesGuestSection(),
    val vehicleSection: GuestPassesVehicleSection = GuestPassesVehicleSection(),
    val errorMessage: String? = null,
) {
    val isCreateEnabled: Boolean get() = !isLoading && !isCreating
}
