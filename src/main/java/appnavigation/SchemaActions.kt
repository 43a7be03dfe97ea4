package appnavigation

import com.google.gson.Gson
import com.google.gson.JsonObject
import ru.evdalio.mainScreen.data.entity.SchemaActionApi
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionType
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionValue
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.HttpCallRequest
import ru.evdalio.storage.feature.mainScreen.entity.MainScreenSchemaActionStorage

// A schema action travels (from the server, to storage) as two strings: the kind ("screen", "menu",
// "http_call", "link", "pdf") and its value: a screen's name, nothing, the request as JSON
// {"method","url","body"}, a deep link as JSON {"link","fallbackUrl"} or a plain URL, a file's URL.

private val gson = Gson()

private val screens = listOf(
    ActionValue.Main, ActionValue.Home, ActionValue.Services, ActionValue.Chats, ActionValue.Tickets,
    ActionValue.Payments, ActionValue.Meters, ActionValue.Passes, ActionValue.News, ActionValue.Polls,
    ActionValue.Documents, ActionValue.SmartHome, ActionValue.Cameras, ActionValue.SmartHomeDevices,
    ActionValue.Profile, ActionValue.Notifications, ActionValue.Marketplace, ActionValue.Bookings,
    ActionValue.Contacts, ActionValue.Parking, ActionValue.Guests, ActionValue.Settings, ActionValue.Events,
    ActionValue.Intercom, ActionValue.Barrier, ActionValue.Gate, ActionValue.Family, ActionValue.Vehicles,
    ActionValue.Rent, ActionValue.Support,
)

/** The action of kind [action] with [value]; null for an unknown kind. An unknown screen is Empty. */
fun schemaAction(action: String, value: String): MainScreenSchemaActionDomain? {
    val type = ActionType.entries.firstOrNull { it.value == action } ?: return null
    val actionValue = when (type) {
        ActionType.SCREEN -> screens.firstOrNull { it.toString().equals(value, ignoreCase = true) } ?: ActionValue.Empty
        ActionType.MENU -> ActionValue.Menu
        ActionType.HTTP_CALL -> ActionValue.HttpCall(gson.fromJson(value, HttpCallRequest::class.java))
        ActionType.LINK -> if (value.trimStart().startsWith("{")) {
            val link = gson.fromJson(value, JsonObject::class.java)
            ActionValue.DeepLinkCall(link.get("link")?.asString ?: "", link.get("fallbackUrl")?.asString ?: "")
        } else {
            ActionValue.OpenUrl(value)
        }
        ActionType.PDF -> ActionValue.OpenPdf(value)
    }
    return MainScreenSchemaActionDomain(type, actionValue)
}

fun SchemaActionApi.toSchemaAction(): MainScreenSchemaActionDomain? = schemaAction(action ?: "", actionValue ?: "")

fun MainScreenSchemaActionStorage.toSchemaActionFromStorage(): MainScreenSchemaActionDomain? = schemaAction(action, actionValue)

fun MainScreenSchemaActionDomain.toSchemaActionStorage(): MainScreenSchemaActionStorage {
    val stored = when (val v = value) {
        is ActionValue.HttpCall -> gson.toJson(v.call)
        is ActionValue.DeepLinkCall -> gson.toJson(mapOf("link" to v.link, "fallbackUrl" to v.fallbackUrl))
        is ActionValue.OpenUrl -> v.url
        is ActionValue.OpenPdf -> v.url
        ActionValue.Menu, ActionValue.Empty -> ""
        else -> v.toString()
    }
    return MainScreenSchemaActionStorage(type.value, stored)
}
