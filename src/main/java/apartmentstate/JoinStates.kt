package apartmentstate

import app.profile.domain.ProfileTypeDomain
import status.ConnectionStatus

/** The profile types one may join as, and the chosen one. */
data class JoinState(
    val apartmentMode: Any,
    val disabledAction: ConnectionStatus,
    val items: List<ProfileTypeDomain>,
    val selectedProperty: ProfileTypeDomain?,
    val error: String?,
)

/** A list to choose from (cities, complexes, buildings, objects) and the chosen row. */
data class ChooseState(
    val isLoading: Boolean,
    val disabledAction: ConnectionStatus,
    val items: List<Any>,
    val selectedIndex: Int,
    val isEmpty: Boolean,
)

data class FinalState(
    val isLoading: Boolean,
    val disabledAction: ConnectionStatus,
    val apartmentMode: Any,
    val idCommercialApartment: String,
)

data class ManualState(val title: String = "", val isLoading: Boolean = false)

/** Who the user is at the property being joined. */
data class UserDataState(
    val lastName: String,
    val firstName: String,
    val middleName: String,
    val userStatus: String,
    val disabledAction: ConnectionStatus,
    val isLoading: Boolean,
)

data class SmartHomeState(val code: String = "", val isLoading: Boolean = false)
