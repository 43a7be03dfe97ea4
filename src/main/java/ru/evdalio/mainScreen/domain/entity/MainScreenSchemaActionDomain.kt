package ru.evdalio.mainScreen.domain.entity

/**
 * An action of the server's main-screen schema: its [type] and its [value] (a screen, the menu, a
 * request to send, a link or a file). The stored form is MainScreenSchemaActionStorage.
 */
data class MainScreenSchemaActionDomain(val type: ActionType, val value: ActionValue) {

    enum class ActionType(val value: String) {
        SCREEN("screen"), MENU("menu"), HTTP_CALL("http_call"), LINK("link"), PDF("pdf")
    }

    /** A request the server defines for a button: method, URL (relative to the API or absolute), JSON body. */
    data class HttpCallRequest(val method: String, val url: String, val body: String? = null)

    sealed class ActionValue {
        data object Main : ActionValue()
        data object Home : ActionValue()
        data object Services : ActionValue()
        data object Chats : ActionValue()
        data object Tickets : ActionValue()
        data object Payments : ActionValue()
        data object Meters : ActionValue()
        data object Passes : ActionValue()
        data object News : ActionValue()
        data object Polls : ActionValue()
        data object Documents : ActionValue()
        data object SmartHome : ActionValue()
        data object Cameras : ActionValue()
        data object SmartHomeDevices : ActionValue()
        data object Profile : ActionValue()
        data object Notifications : ActionValue()
        data object Marketplace : ActionValue()
        data object Bookings : ActionValue()
        data object Contacts : ActionValue()
        data object Parking : ActionValue()
        data object Guests : ActionValue()
        data object Settings : ActionValue()
        data object Events : ActionValue()
        data object Intercom : ActionValue()
        data object Barrier : ActionValue()
        data object Gate : ActionValue()
        data object Family : ActionValue()
        data object Vehicles : ActionValue()
        data object Rent : ActionValue()
        data object Support : ActionValue()
        data object Empty : ActionValue()
        data object Menu : ActionValue()
        data class HttpCall(val call: HttpCallRequest) : ActionValue()
        data class DeepLinkCall(val link: String, val fallbackUrl: String) : ActionValue()
        data class OpenUrl(val url: String) : ActionValue()
        data class OpenPdf(val url: String) : ActionValue()

    }
}
