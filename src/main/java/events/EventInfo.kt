package events

import java.util.Calendar

/** The kind of event group of a smart-home event, by the backend's id. */
data class EventSupertype(val id: Int) {
    companion object {
        fun fromId(id: Int) = EventSupertype(id)
    }
}

/**
 * A smart-home event as the app shows and stores it: when it happened, the object, its kind, and the
 * enterprise, device and vehicle it concerns ("" or -1 where the event has none).
 */
data class EventInfo(
    val id: Long,
    val createTimestamp: Long,
    val date: Calendar?,
    val icon: String,
    val objectTitle: String,
    val apartmentId: Long,
    val buildingId: Long,
    val complexId: Long,
    val supertype: EventSupertype,
    val supertypeTitle: String,
    val typeId: Int,
    val typeTitle: String,
    val title: String,
    val enterpriseId: String,
    val enterpriseTitle: String,
    val deviceSn: String,
    val deviceModel: String,
    val deviceSignal: String,
    val deviceTitle: String,
    val vehiclePoint: String,
    val vehicleNumber: String,
)
