/*
 * Maps each guest-pass route to a lambda that draws that route's composable for the back-stack
 * entry it is handed. @JvmField makes each one a plain static field of the object, so callers read
 * it without a getter.
 */
package guestpasses

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 27: each draws its screen. */
object GuestPassScreenContent {
    /**
     * The create form is reached by this name: the guest list route opens "guestPassesCreate" by
     * that string, so the name and this field must stay matched.
     */
    @JvmField val guestPassesCreate: RouteContent = { GuestPassesCreateRoute(it) }
    @JvmField val guestPassesCreatePhoneContacts: RouteContent = { GuestPassesCreatePhoneContactsRoute(it) }
    @JvmField val guestPassesCreateGuestType: RouteContent = { GuestPassesCreateGuestTypeRoute(it) }
    @JvmField val guestPassesCreateDocumentType: RouteContent = { GuestPassesCreateDocumentTypeRoute(it) }
    @JvmField val guestPassesCreateStrategyType: RouteContent = { GuestPassesCreateStrategyTypeRoute(it) }
    @JvmField val guestPassesCreateSchedule: RouteContent = { GuestPassesCreateScheduleRoute(it) }
    @JvmField val guestPassesCreateLoadingZone: RouteContent = { GuestPassesCreateLoadingZoneRoute(it) }
    @JvmField val guestPassesCreateParking: RouteContent = { GuestPassesCreateParkingRoute(it) }
    @JvmField val guestPassesCreateParkingZone: RouteContent = { GuestPassesCreateParkingZoneRoute(it) }
    @JvmField val guestPassesCreateEnterprise: RouteContent = { GuestPassesCreateEnterpriseRoute(it) }
    @JvmField val guestPassesCreateVehicleCategories: RouteContent = { GuestPassesCreateVehicleCategoriesRoute(it) }
    /**
     * This field's name ends in Screen, while the composable it draws is GuestArchiveListRoute.
     */
    @JvmField val guestArchiveListScreen: RouteContent = { GuestArchiveListRoute(it) }
}
