package ru.evdalio.smarthome.data.entity.response.events

/** A smart-home event as the backend sends it. */
data class EventInfoApi(
    val id: Long,
    val dt: EventTimeApi,
    val icon: String?,
    val objectInfo: EventObjectApi?,
    val supertypeId: Int,
    val supertypeTitle: String,
    val typeId: Int,
    val typeTitle: String,
    val title: String,
    val enterprise: EventEnterpriseApi?,
    val device: EventDeviceApi?,
    val vehicle: EventVehicleApi?,
)

/** When: the timestamp, and the local date ("yyyy-MM-dd") and time ("HH:mm:ss"). */
data class EventTimeApi(val createTimestamp: Long, val date: String, val time: String)

data class EventObjectApi(val title: String?, val apartmentId: Long?, val buildingId: Long?, val complexId: Long?)

data class EventEnterpriseApi(val id: String?, val title: String?)

data class EventDeviceApi(val sn: String?, val model: String?, val signal: String?, val title: String?)

data class EventVehicleApi(val point: String?, val number: String?)
