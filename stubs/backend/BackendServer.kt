// Stands in for the app's backend HTTP API (the server behind api.requests.*, countersapi,
// app.verify, app.company, app.network, app.network2 and app.guestpass), which cannot be had here.
// A small HTTP server on 127.0.0.1 (a free port) that does the work of each endpoint the app calls
// on in-memory data (BackendStore). Every call but the phone registrations (devices, push tokens)
// needs a session's credential: the token (query "token", form field "auth[token]" or the header
// "Authorization: Bearer …") or the session id (query "sessionId"); a missing or wrong one gets
// HTTP 401. Answers are the app's envelope {"data":…, "error":0, "message":""}; a refused
// request (not found, not yours, bad input) has data null, a non-zero error and a message.
package stubs.backend

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.concurrent.Executors

class BackendServer private constructor(private val http: HttpServer, val store: BackendStore) {
    /** The base URL to give ApiSettings.baseUrl, ending in "/". */
    val url: String = "http://127.0.0.1:${http.address.port}/"

    /** Signs a user in (made on first use) and returns the session the app would get. */
    fun openSession(login: String, companyId: String = ""): BackendStore.Session = store.openSession(login, companyId)

    fun stop() {
        http.stop(0)
        (http.executor as? java.util.concurrent.ExecutorService)?.shutdownNow()
    }

    companion object {
        /** Starts a server with an empty store (apart from its reference tables) on a free port. */
        fun start(store: BackendStore = BackendStore()): BackendServer {
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            val router = Router(store)
            ProfileRoutes.register(router, store)
            AccountRoutes.register(router, store)
            ServiceRoutes.register(router, store)
            SmartHomeRoutes.register(router, store)
            SmartHomeDeviceRoutes.register(router, store)
            TicketRoutes.register(router, store)
            IntercomRoutes.register(router, store)
            AuthRoutes.register(router, store)
            MainScreenRoutes.register(router, store)
            SubAccountRoutes.register(router, store)
            JoinRoutes.register(router, store)
            PantryResidentRoutes.register(router, store)
            FileRoutes.register(router, store)
            StuffPassRoutes.register(router, store)
            BookingRoutes.register(router, store)
            MarketRoutes.register(router, store)
            SupportRoutes.register(router, store)
            PaymentRoutes.register(router, store)
            EstateRoutes.register(router, store)
            store.payments.baseUrl = "http://127.0.0.1:${http.address.port}/"
            http.createContext("/") { exchange -> router.handle(exchange) }
            http.executor = Executors.newFixedThreadPool(4) { r -> Thread(r, "backend-stand-in").apply { isDaemon = true } }
            http.start()
            return BackendServer(http, store)
        }
    }
}

/** A refused request: [httpStatus] 401 for credentials, else the envelope's error code. */
class ApiError(val code: Int, message: String, val httpStatus: Int = 200) : Exception(message)

fun notFound(what: String): Nothing = throw ApiError(404, "$what not found")

fun badRequest(message: String): Nothing = throw ApiError(400, message)

fun forbidden(message: String = "not allowed"): Nothing = throw ApiError(403, message)

class Call(
    val method: String,
    val path: Map<String, String>,
    val query: Map<String, List<String>>,
    private val rawBody: ByteArray,
    private val contentType: String?,
    private val authorization: String?,
    private val store: BackendStore,
) {
    val form: Map<String, Multipart.Part> by lazy {
        if (contentType?.startsWith("multipart/") == true) Multipart.parse(rawBody, contentType) else emptyMap()
    }

    val json: JsonElement? by lazy {
        if (rawBody.isEmpty() || contentType?.contains("json") != true) null else JsonParser.parseString(String(rawBody, Charsets.UTF_8))
    }

    fun <T> body(type: Class<T>): T = json?.let { gson.fromJson(it, type) } ?: badRequest("body missing")

    fun q(name: String): String = query[name]?.firstOrNull() ?: badRequest("$name missing")

    fun qOrNull(name: String): String? = query[name]?.firstOrNull()

    fun qLong(name: String): Long = q(name).toLongOrNull() ?: badRequest("$name is not a number")

    fun qLongOrNull(name: String): Long? = qOrNull(name)?.let { it.toLongOrNull() ?: badRequest("$name is not a number") }

    fun qInt(name: String): Int = qLong(name).toInt()

    fun qIntOrNull(name: String): Int? = qLongOrNull(name)?.toInt()

    fun qInts(name: String): List<Int> = query[name].orEmpty().map { it.toIntOrNull() ?: badRequest("$name is not a number") }

    fun p(name: String): String = path.getValue(name)

    fun pLong(name: String): Long = p(name).toLongOrNull() ?: notFound(name)

    /** The session whose credentials came with the call; all that came must be valid and agree. */
    val session: BackendStore.Session by lazy {
        val given = listOfNotNull(
            qOrNull("token")?.let { store.sessionByToken(it) ?: refuse() },
            qOrNull("sessionId")?.let { store.sessionById(it) ?: refuse() },
            form["auth[token]"]?.let { store.sessionByToken(it.text) ?: refuse() },
            authorization?.removePrefix("Bearer ")?.let { store.sessionByToken(it) ?: refuse() },
        )
        if (given.isEmpty() || given.any { it.userId != given[0].userId }) refuse()
        given[0]
    }

    val userId: Long get() = session.userId

    private fun refuse(): Nothing = throw ApiError(401, "unauthorized", 401)

    companion object {
        val gson: Gson = GsonBuilder().serializeNulls().create()
    }
}

class Router(private val store: BackendStore) {
    private class Route(val method: String, val segments: List<String>, val public: Boolean, val handler: (Call) -> Any?)

    private val routes = mutableListOf<Route>()

    /** Adds a route; the first route that matches a request answers it. */
    fun route(method: String, pattern: String, public: Boolean = false, handler: (Call) -> Any?) {
        routes += Route(method, pattern.trim('/').split('/'), public, handler)
    }

    fun handle(exchange: HttpExchange) {
        try {
            val segments = exchange.requestURI.rawPath.trim('/').split('/').map { decode(it) }
            var params: Map<String, String>? = null
            val route = routes.firstOrNull { r ->
                r.method == exchange.requestMethod && match(r.segments, segments)?.also { params = it } != null
            }
            if (route == null) {
                send(exchange, 404, envelope(null, 404, "no such endpoint"))
                return
            }
            val call = Call(
                exchange.requestMethod,
                params!!,
                parseQuery(exchange.requestURI.rawQuery),
                exchange.requestBody.readBytes(),
                exchange.requestHeaders.getFirst("Content-Type"),
                exchange.requestHeaders.getFirst("Authorization"),
                store,
            )
            val data = synchronized(store) {
                if (!route.public) call.session
                route.handler(call)
            }
            if (data is ByteArray) sendBytes(exchange, data) else send(exchange, 200, envelope(data, 0, ""))
        } catch (e: ApiError) {
            send(exchange, e.httpStatus, envelope(null, e.code, e.message ?: ""))
        } catch (e: Exception) {
            send(exchange, 500, envelope(null, 500, e.toString()))
        }
    }

    private fun match(pattern: List<String>, segments: List<String>): Map<String, String>? {
        if (pattern.size != segments.size) return null
        val params = mutableMapOf<String, String>()
        for (i in pattern.indices) {
            val p = pattern[i]
            if (p.startsWith("{")) params[p.trim('{', '}')] = segments[i]
            else if (p != segments[i]) return null
        }
        return params
    }

    private fun envelope(data: Any?, error: Int, message: String) =
        Call.gson.toJson(mapOf("data" to data, "error" to error, "message" to message))

    private fun send(exchange: HttpExchange, status: Int, body: String) {
        val bytes = body.toByteArray(Charsets.UTF_8)
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** A file's own bytes, for a download route. */
    private fun sendBytes(exchange: HttpExchange, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", "application/octet-stream")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun parseQuery(raw: String?): Map<String, List<String>> {
        if (raw.isNullOrEmpty()) return emptyMap()
        return raw.split('&').filter { it.isNotEmpty() }.map {
            val i = it.indexOf('=')
            if (i < 0) decode(it) to "" else decode(it.substring(0, i)) to decode(it.substring(i + 1))
        }.groupBy({ it.first }, { it.second })
    }

    private fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), Charsets.UTF_8)
}
