// Part of the backend stand-in (see BackendServer.kt): the staff and goods passes of a business
// centre (app.brinovan.StuffPassesApi). The managing company keeps the buildings (addBuilding) and
// the action types (bring in, take out); a user orders passes for their staff and sees only their
// own. A new pass needs a name, a phone, a known action type and building, and a start before its
// finish; it starts as "new".
package stubs.backend

import com.google.gson.annotations.SerializedName
import java.util.WeakHashMap

object StuffPassRoutes {
    class Titled(val id: Long, val slug: String?, val title: String)

    class CreateBody(
        @SerializedName("full_name") val fullName: String?,
        val phone: String?,
        @SerializedName("action_type_id") val actionTypeId: Long?,
        @SerializedName("building_id") val buildingId: Long?,
        @SerializedName("start_time") val startTime: String?,
        @SerializedName("finish_time") val finishTime: String?,
    )

    class Pass(val id: Long, val userId: Long, val body: CreateBody, val action: Titled, val building: Titled, var status: Titled)

    class Data(private val store: BackendStore) {
        val actionTypes = listOf(Titled(1, "bring_in", "Bring in"), Titled(2, "take_out", "Take out"))
        val buildings = mutableListOf<Titled>()
        val passes = mutableListOf<Pass>()

        fun addBuilding(title: String): Titled = synchronized(store) { Titled(store.newId(), null, title).also { buildings += it } }
    }

    val NEW = Titled(1, "new", "New")

    private val data = WeakHashMap<BackendStore, Data>()

    fun data(store: BackendStore): Data = synchronized(data) { data.getOrPut(store) { Data(store) } }

    fun register(r: Router, s: BackendStore) {
        val d = data(s)

        r.route("GET", "stuff-passes/action-types") { mapOf("stuffActionTypeList" to d.actionTypes) }
        r.route("GET", "stuff-passes/buildings") { mapOf("buildings" to d.buildings.map { mapOf("id" to it.id, "title" to it.title) }) }
        r.route("GET", "stuff-passes") { call ->
            mapOf("items" to d.passes.filter { it.userId == call.userId }.map {
                mapOf(
                    "id" to it.id,
                    "status" to it.status,
                    "stuff_type" to mapOf("id" to it.action.id, "title" to it.action.title, "start_time" to it.body.startTime, "finish_time" to it.body.finishTime),
                )
            })
        }
        r.route("GET", "stuff-passes/{id}") { call ->
            val p = d.passes.firstOrNull { it.id == call.pLong("id") && it.userId == call.userId } ?: notFound("pass")
            listOf(
                "name" to p.body.fullName, "phone" to p.body.phone, "action" to p.action.title, "building" to p.building.title,
                "start" to p.body.startTime, "finish" to p.body.finishTime, "status" to p.status.title,
            ).map { (label, value) -> mapOf("type" to "text", "label" to label, "content" to mapOf("value" to value)) }
        }
        r.route("POST", "stuff-passes") { call ->
            val b = call.body(CreateBody::class.java)
            if (b.fullName.isNullOrBlank() || b.phone.isNullOrBlank()) badRequest("name and phone are required")
            val action = d.actionTypes.firstOrNull { it.id == b.actionTypeId } ?: badRequest("unknown action type")
            val building = synchronized(s) { d.buildings.firstOrNull { it.id == b.buildingId } } ?: badRequest("unknown building")
            if (b.startTime.isNullOrBlank() || b.finishTime.isNullOrBlank() || b.startTime >= b.finishTime) badRequest("the pass must start before it ends")
            synchronized(s) { Pass(s.newId(), call.userId, b, action, building, NEW).also { d.passes += it } }.let { mapOf("id" to it.id) }
        }
    }
}
