// Part of the backend stand-in (see BackendServer.kt): the main screen's favourites, the services grid and the news
// with who has read them, the building's elevator that the HTTP-call buttons call (api.requests.MainScreenApi).
package stubs.backend

class MainScreenStore {
    class Favorite(@Transient val userId: Long, val type: String, val id: String, val context: Map<String, Any?> = emptyMap())
    class News(val id: Long, val title: String, val text: String, val announcement: Boolean = false) {
        @Transient val readBy = mutableSetOf<Long>()
    }

    val favorites = mutableListOf<Favorite>()

    /** The services grid: each section opens [route], or, while not [available], explains why in [message]. */
    class Service(val id: String, val title: String, val icon: String, val route: String, val available: Boolean, val message: String?)
    val services = mutableListOf<Service>()
    var backgroundLight = ""
    var backgroundDark = ""
    /** Whether the services screen offers its onboarding. */
    var servicesOnboarding = false
    val news = mutableListOf<News>()

    /** The floor each user's elevator was last called to. */
    val elevatorCalls = mutableMapOf<Long, Int>()

    fun addNews(title: String, text: String) = News(news.size + 1L, title, text).also { news += it }

    /** An announcement of the building: listed apart from the news, opened and read like them. */
    fun addAnnouncement(title: String, text: String) = News(news.size + 1L, title, text, announcement = true).also { news += it }
}

object MainScreenRoutes {
    fun register(r: Router, s: BackendStore) {
        val main = s.mainScreen
        fun news(call: Call) = main.news.firstOrNull { it.id == call.pLong("id") } ?: notFound("news")

        r.route("GET", "favorites") { call ->
            val type = call.qOrNull("type")
            main.favorites.filter { it.userId == call.userId && (type == null || it.type == type) }
        }
        r.route("GET", "services") { _ ->
            mapOf("backgroundLight" to main.backgroundLight, "backgroundDark" to main.backgroundDark, "showOnboarding" to main.servicesOnboarding, "services" to main.services)
        }
        fun reply(n: MainScreenStore.News, call: Call) = mapOf("id" to n.id, "title" to n.title, "text" to n.text, "isNew" to (call.userId !in n.readBy))
        r.route("GET", "news") { call ->
            val announcements = call.q("kind") == "announcements"
            main.news.filter { it.announcement == announcements }.sortedByDescending { it.id }.map { reply(it, call) }
        }
        r.route("GET", "news/{id}") { call -> reply(news(call), call) }
        r.route("POST", "news/{id}/read") { call -> news(call).readBy.add(call.userId); true }

        // The elevator widget's HTTP-call button: {"floor": n} calls the car to floor n (0 parking ... 12 roof).
        r.route("POST", "elevator/call") { call ->
            val floor = call.json?.asJsonObject?.get("floor")?.asInt ?: badRequest("floor missing")
            if (floor !in 0..12) badRequest("no floor $floor")
            main.elevatorCalls[call.userId] = floor
            mapOf("floor" to floor)
        }
    }
}
