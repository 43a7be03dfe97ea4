// Part of the backend stand-in (see BackendServer.kt): the intercoms and passage points of the
// users' buildings, door openings, and the intercom cameras' live streams (intercom.IntercomApi,
// passage.PassageApi). A user sees only what they were given access to (grantIntercom /
// grantPassagePoint, which tests and the start call, as the managing company would); a door opens
// only for one of the user's flats at that intercom. Each opening is recorded. The camera stream
// itself is a plain stand-in: GET cameras/{intercomId}/live answers while the camera is on. The SIP
// call logs that the app uploads (ru.evdalio.abto.log.LogApi) are kept per user.
package stubs.backend

import com.google.gson.annotations.SerializedName
import java.util.WeakHashMap

object IntercomRoutes {
    class Intercom(
        val id: Long,
        val title: String,
        val address: String,
        @SerializedName("has_camera") val hasCamera: Boolean,
        @SerializedName("sip_contact") val sipContact: String?,
        @Transient var cameraOn: Boolean = hasCamera,
    )

    class PassagePoint(
        val id: Long,
        val name: String,
        val owners: List<Owner>,
        @SerializedName("start_time") val startTime: Long,
        @SerializedName("end_time") val endTime: Long,
    )

    class Owner(val name: String)

    class DoorOpening(
        @SerializedName("intercom_id") val intercomId: Long,
        @SerializedName("opened_at") val openedAt: Long,
        @Transient val userId: Long = 0,
        @Transient val flat: String? = null,
    )

    class PassageOpening(
        @SerializedName("point_id") val pointId: Long,
        @SerializedName("opened_at") val openedAt: Long,
        @Transient val userId: Long = 0,
    )

    class Data(private val store: BackendStore) {
        val intercoms = mutableListOf<Intercom>()
        val passagePoints = mutableListOf<PassagePoint>()
        /** userId -> intercom id -> the user's flats behind that intercom. */
        val intercomAccess = mutableMapOf<Long, MutableMap<Long, MutableSet<String>>>()
        val passageAccess = mutableMapOf<Long, MutableSet<Long>>()
        val doorOpenings = mutableListOf<DoorOpening>()
        val passageOpenings = mutableListOf<PassageOpening>()
        /** userId -> the call logs that user's phone uploaded, oldest first. */
        val callLogs = mutableMapOf<Long, MutableList<String>>()

        fun addIntercom(title: String, address: String, hasCamera: Boolean, sipContact: String? = null): Intercom =
            synchronized(store) { Intercom(store.newId(), title, address, hasCamera, sipContact).also { intercoms += it } }

        fun addPassagePoint(name: String, owners: List<String>, startTime: Long = 0, endTime: Long = 0): PassagePoint =
            synchronized(store) { PassagePoint(store.newId(), name, owners.map { Owner(it) }, startTime, endTime).also { passagePoints += it } }

        /** Lets [userId] open [intercomId] for each of [flats]. */
        fun grantIntercom(userId: Long, intercomId: Long, vararg flats: String) = synchronized(store) {
            intercomAccess.getOrPut(userId) { mutableMapOf() }.getOrPut(intercomId) { mutableSetOf() } += flats
        }

        fun grantPassagePoint(userId: Long, pointId: Long) = synchronized(store) {
            passageAccess.getOrPut(userId) { mutableSetOf() } += pointId
        }
    }

    private val data = WeakHashMap<BackendStore, Data>()

    fun data(store: BackendStore): Data = synchronized(data) { data.getOrPut(store) { Data(store) } }

    fun register(r: Router, s: BackendStore) {
        val d = data(s)

        fun access(call: Call) = d.intercomAccess[call.userId].orEmpty()
        fun intercom(call: Call): Intercom {
            val id = call.pLong("intercomId")
            if (id !in access(call)) notFound("intercom")
            return d.intercoms.first { it.id == id }
        }

        r.route("GET", "intercoms") { call -> d.intercoms.filter { it.id in access(call) } }
        r.route("POST", "intercoms/{intercomId}/open") { call ->
            val intercom = intercom(call)
            val flats = access(call).getValue(intercom.id)
            val flat = call.qOrNull("flat")
            when {
                flat != null && flat !in flats -> forbidden("not your flat")
                flat == null && flats.size > 1 -> badRequest("flat missing")
            }
            if (call.q("mode") != "default") badRequest("unknown mode")
            DoorOpening(intercom.id, System.currentTimeMillis(), call.userId, flat ?: flats.firstOrNull())
                .also { d.doorOpenings += it }
        }
        r.route("GET", "intercoms/{intercomId}/stream") { call ->
            val intercom = intercom(call)
            if (!intercom.hasCamera) notFound("camera")
            // A reference relative to the API's address, as the stream stand-in lives on this server.
            mapOf("url" to "cameras/${intercom.id}/live")
        }
        // The camera stream stand-in: answers while the camera is on, else HTTP 503.
        r.route("GET", "cameras/{intercomId}/live", public = true) { call ->
            val intercom = d.intercoms.firstOrNull { it.id == call.pLong("intercomId") && it.hasCamera } ?: throw ApiError(404, "camera not found", 404)
            if (!intercom.cameraOn) throw ApiError(503, "camera offline", 503)
            mapOf("intercom" to intercom.id, "live" to true)
        }

        fun points(call: Call) = d.passageAccess[call.userId].orEmpty()
        r.route("GET", "passage-points") { call -> d.passagePoints.filter { it.id in points(call) } }
        r.route("POST", "passage-points/{pointId}/open") { call ->
            val id = call.pLong("pointId")
            if (id !in points(call)) notFound("passage point")
            val point = d.passagePoints.first { it.id == id }
            val now = System.currentTimeMillis()
            if ((point.startTime > 0 && now < point.startTime) || (point.endTime > 0 && now > point.endTime)) forbidden("outside the pass's time")
            PassageOpening(id, now, call.userId).also { d.passageOpenings += it }
        }

        r.route("POST", "logs/upload") { call ->
            val file = call.form["file"] ?: badRequest("file missing")
            d.callLogs.getOrPut(call.userId) { mutableListOf() } += file.text
            mapOf("size" to file.text.length)
        }
    }
}
