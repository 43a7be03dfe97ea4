package eventstate

import ru.evdalio.smarthome.data.SmartHomeEventApi
import status.ConnectionStatus

/** The events screen: the events (null until the first load), loading and error flags. */
data class EventsState(val events: List<SmartHomeEventApi>?, val isLoading: Boolean, val isError: Boolean)

/** One kind of event in the filter. */
data class EventFilterItem(val supertype: Int, val title: String, val selected: Boolean)

/** The events filter: date bounds (epoch seconds), the kinds of event, and the apply and reset buttons. */
data class EventFilterState(
    val dateFrom: Long? = null,
    val dateTo: Long? = null,
    val items: List<EventFilterItem> = emptyList(),
    val applyStatus: ConnectionStatus = ConnectionStatus.DISABLED,
    val canReset: Boolean = false,
)
