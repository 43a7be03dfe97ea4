package data

import android.content.Context
import api.requests.ApiClient
import api.requests.callApi
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.smarthome.data.SmartHomeApi
import ru.evdalio.smarthome.data.SmartHomeEventApi
import session.UserSession

/** The smart home's event log on the backend and the user's saved filter over it (kept in the app's preferences). */
class EventsInteractor(session: UserSession, context: Context) {
    private val api = ApiClient.create(SmartHomeApi::class.java, session)
    private val prefs = context.getSharedPreferences("smart_home_events_filter", Context.MODE_PRIVATE)

    suspend fun loadEvents(filter: EventsFilter? = getSavedFilter()): NetworkApiResult<List<SmartHomeEventApi>> =
        callApi { api.events(filter?.dateFrom, filter?.dateTo, filter?.supertypes) }

    /** The filter last applied, or null when the events are shown unfiltered. */
    fun getSavedFilter(): EventsFilter? {
        if (!prefs.contains("supertypes")) return null
        return EventsFilter(
            prefs.getLong("dateFrom", -1).takeIf { it >= 0 },
            prefs.getLong("dateTo", -1).takeIf { it >= 0 },
            prefs.getString("supertypes", "")!!.split(',').mapNotNull { it.toIntOrNull() }.ifEmpty { null },
        )
    }

    /** Saves the filter, or clears it with null. */
    fun saveFilter(filter: EventsFilter?) {
        prefs.edit().clear().apply {
            if (filter != null) {
                putLong("dateFrom", filter.dateFrom ?: -1)
                putLong("dateTo", filter.dateTo ?: -1)
                putString("supertypes", filter.supertypes.orEmpty().joinToString(","))
            }
        }.apply()
    }
}

/** Bounds in epoch seconds; supertypes null means every kind of event. */
data class EventsFilter(val dateFrom: Long?, val dateTo: Long?, val supertypes: List<Int>?)
