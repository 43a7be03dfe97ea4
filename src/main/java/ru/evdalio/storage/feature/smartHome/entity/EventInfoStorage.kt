package ru.evdalio.storage.feature.smartHome.entity

/**
 * One smart-home event as stored (smartHomeEvents.event): when it happened (date in
 * "yyyy-MM-dd HH:mm:ss", or null), the object, the event's kind, and the enterprise, device and
 * vehicle it concerns. The field order is the one toEventInfoStorage passes them in.
 */
data class EventInfoStorage(
    val id: Long,
    val createTimestamp: Long,
    val date: String?,
    val icon: String,
    val objectTitle: String,
    val apartmentId: Long,
    val buildingId: Long,
    val complexId: Long,
    val supertypeId: Int,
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
