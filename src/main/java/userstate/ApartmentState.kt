package userstate

/** The user widget's header: the active property's address and the user's picture. */
data class ApartmentState(val apartmentAddress: String = "", val avatarUrl: String? = null)
