package ru.evdalio.guestPasses.data.entity.response

/** The guest-pass form's choice lists, each row an id, a slug and a title. */
data class GuestPassChoicesApi(
    val guestTypes: List<GuestPassStrategyTypeApi>?,
    val documentTypes: List<GuestPassStrategyTypeApi>?,
    val vehicleCategories: List<GuestPassStrategyTypeApi>?,
    val loadingZones: List<GuestPassStrategyTypeApi>?,
)
