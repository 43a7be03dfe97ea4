/*
 * Holds each route name as a Lazy<String>, so callers read .value. The strings must match the
 * route keys the NavHost is built from; DocumentsRoutes, for one, builds its key from
 * documents.value.
 */
package ru.evdalio.ujin20.feature.mainScreen

/**
 * The app's routes that a server-defined main-screen action can open (see mapSchemaAction), by the
 * names of the route tables (app/navigation/ScreenRouteRegistry.java, app/routes/RouteTable.java).
 */
object MainScreenRoutes {
    val main = lazy { "main" }
    val services = lazy { "servicesSingleBottomMain" }
    val chats = lazy { "chatsList" }
    val tickets = lazy { "ticketList" }
    val payments = lazy { "receiptsMain" }
    val meters = lazy { "countersList" }
    val passes = lazy { "stuffPassesMain" }
    val news = lazy { "newsList" }
    val polls = lazy { "polls" }
    /**
     * DocumentsRoutes registers its route under this value, so the action and the route change
     * together.
     */
    val documents = lazy { "documents" }
    val smartHome = lazy { "smartHomeSingleBottomMain" }
    val cameras = lazy { "featureCamerasCard" }
    val profile = lazy { "profileMain" }
    val notifications = lazy { "announcementsList" }
    val marketplace = lazy { "marketLaunchScreen" }
    val bookings = lazy { "appointmentsList" }
    val contacts = lazy { "resourceCompanyInfo" }
    val parking = lazy { "ProfileParkingMain" }
    val guests = lazy { "guestArchiveListScreen" }
    val settings = lazy { "profileSecurity" }
    val events = lazy { "smartHomeEventsMain" }
    val access = lazy { "featureIntercomsCard" }
    val family = lazy { "profileSubAccountsList" }
    val vehicles = lazy { "profileVehiclesList" }
    val rent = lazy { "myRentHome" }
    val support = lazy { "chatsRating" }
}
