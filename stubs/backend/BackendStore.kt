// Part of the backend stand-in (see BackendServer.kt): its in-memory data. The server locks the
// store for each request. Tests and the start add what the app cannot create itself (accounts with
// addAccount, catalogue products and feed items into their lists).
package stubs.backend

import java.util.UUID

class BackendStore {
    private var nextId = 1L

    fun newId(): Long = nextId++

    class Session(val token: String, val sessionId: String, val userId: Long, val login: String, var companyId: String)

    class User(val id: Long, val login: String, var companyId: String) {
        val settings = mutableMapOf<String, Boolean>()
        val targetOptions = mutableMapOf<String, Map<String, String>>()
        /** The vendor-service settings (app.network2), values under keys. */
        val keyValues = sortedMapOf<String, String>()
        /** The user's properties by residential complex, and the keys (lc, apartmentId) of the active one. */
        val propertyGroups = mutableListOf<PropertyGroup>()
        var activeProperty: Map<String, String> = emptyMap()
        var avatarUrl: String? = null
    }

    class Property(val id: Long, val address: String, val flatNumber: String?, val ls: String?, val type: String, val status: String, val lc: String, val apartmentId: String)

    class PropertyGroup(val title: String, val note: String, val properties: List<Property>)

    class Company(val id: Long, var name: String, var inn: String?, val code: String, val ownerId: Long)

    class Employee(
        val id: Long,
        val companyId: Long,
        var userId: Long?,
        var firstName: String,
        var lastName: String,
        var middleName: String,
        var email: String,
        var phone: String,
        var birthday: String?,
        var position: String?,
        var roles: List<String>,
        var permissions: List<String>,
        var status: String,
        var comment: String?,
        var active: Boolean,
        var updatedAt: Long,
    )

    class ConfigEntry(val id: Long, @Transient val app: String, val key: String, val value: String, val time: Long)

    class Record(val id: String, @Transient val userId: Long, var timestamp: Long, var payload: String)

    class Document(val id: Long, val userId: Long, val name: String, val fileId: String, val purpose: String, val createdAt: Long)

    class Upload(
        val id: Long,
        @Transient val userId: Long,
        val fileName: String,
        val mimeType: String?,
        val pageCount: Int,
        val folder: String,
        val checksum: String,
        val label: String,
        val pageNumbers: List<Int>,
    )

    class StoredFile(val id: Long, @Transient val userId: Long, val name: String, val type: String, val size: Long, val url: String, @Transient val bytes: ByteArray)

    class Vehicle(
        val id: Long,
        val ownerId: Long,
        var plate: String,
        var brand: String,
        var model: String,
        var color: String,
        var region: String,
        var vin: String,
        var parkingId: Long?,
        @Transient var updatedAt: Long,
    )

    class Parking(val id: Long, val title: String, var vehicleId: Long?)

    class Pantry(val id: Long, var name: String, val type: String, val ownerId: Long, val residents: MutableList<Long>)

    class Reading(val value: Double, val time: Long)

    class Counter(val code: String, val readings: MutableList<Reading>)

    class PassCredential(
        val id: Long,
        @Transient val userId: Long,
        val type: String,
        val title: String?,
        val value: String?,
        val image: String?,
        val fingerIndex: Int?,
        val template: String?,
        var code: String?,
        val status: Int?,
    )

    class FeedItem(val id: Long, val label: String, val title: String, val text: String, val createdAt: Long)

    class Product(
        val id: Long,
        val title: String,
        val category: String,
        val groupId: Long,
        val brand: String,
        val color: String,
        val size: String,
        val price: Double,
        val tags: List<String>,
        val attributes: Map<String, String>,
    )

    class OrderItem(val orderId: String, val itemId: String, var qty: Long, var comment: String, var field: String, @Transient val userId: Long)

    class Device(
        val deviceId: String,
        var platform: String,
        var appVersion: String,
        var osVersion: String,
        var locale: String,
        var lastSeen: Long,
        var pushToken: String?,
        var phone: String?,
    )

    class Report(val id: Long, @Transient val userId: Long, val targetId: String, val reason: String, val platform: String)

    class GuestPassType(val id: Long, val slug: String, val title: String)

    class GuestPass(
        val id: Long,
        val userId: Long,
        var fromDate: Long?,
        var toDate: Long?,
        var firstName: String,
        var lastName: String,
        var phone: String,
        var email: String,
        var status: Int,
        var comment: String?,
        var sentTo: String?,
    )

    val sessions = mutableListOf<Session>()
    val users = mutableListOf<User>()
    val companies = mutableListOf<Company>()
    val employees = mutableListOf<Employee>()
    /** Users attached to a company's property under a role, by "companyId/propertyId/role". */
    val propertyUsers = mutableMapOf<String, MutableList<Long>>()
    val config = mutableListOf<ConfigEntry>()
    val records = mutableListOf<Record>()
    val documents = mutableListOf<Document>()
    val uploads = mutableListOf<Upload>()
    val files = mutableListOf<StoredFile>()
    val vehicles = mutableListOf<Vehicle>()
    val parking = mutableListOf<Parking>()
    val pantries = mutableListOf<Pantry>()
    /** Meter counters by user id. */
    val counters = mutableMapOf<Long, MutableList<Counter>>()
    val passes = mutableListOf<PassCredential>()
    val smartHome = SmartHomeStore()
    val tickets = TicketStore()
    val mainScreen = MainScreenStore()
    val booking = BookingStore()
    val market = MarketStore()
    val support = SupportStore()
    val payments = PaymentStore()
    val feeds = mutableListOf<FeedItem>()
    val products = mutableListOf<Product>()
    val orderItems = mutableListOf<OrderItem>()
    val devices = mutableListOf<Device>()
    val reports = mutableListOf<Report>()
    val guestPassTypes = mutableListOf<GuestPassType>()
    val guestPasses = mutableListOf<GuestPass>()
    /** The guest-pass form's choice lists by name (guestTypes, documentTypes, vehicleCategories, loadingZones, enterprises). */
    val guestPassChoices = mutableMapOf<String, MutableList<GuestPassType>>()
    /** Sign-in (AuthRoutes): passwords by login, one-time codes by login, what was sent to whom. */
    class OneTimeCode(val code: String, val type: String, var attemptsLeft: Int)
    val passwords = mutableMapOf<String, String>()
    val codes = mutableMapOf<String, OneTimeCode>()
    val outbox = mutableListOf<Pair<String, String>>()
    val ratings = mutableListOf<Pair<Long, Boolean>>()
    val openCycles = mutableMapOf<Long, Int>()

    init {
        // The reference tables a backend starts with.
        listOf("one-time" to "One-time pass", "temporary" to "Temporary pass", "permanent" to "Permanent pass")
            .forEach { (slug, title) -> guestPassTypes += GuestPassType(newId(), slug, title) }
        mapOf(
            "guestTypes" to listOf("guest" to "Guest", "courier" to "Courier", "taxi" to "Taxi"),
            "documentTypes" to listOf("passport" to "Passport", "license" to "Driving licence"),
            "vehicleCategories" to listOf("car" to "Car", "truck" to "Truck"),
            "loadingZones" to listOf("north" to "North gate", "south" to "South gate"),
            "enterprises" to listOf("bakery" to "Bakery", "pharmacy" to "Pharmacy", "post" to "Post office"),
        ).forEach { (name, rows) -> guestPassChoices[name] = rows.map { (slug, title) -> GuestPassType(newId(), slug, title) }.toMutableList() }
        (1..3).forEach { parking += Parking(newId(), "Place $it", null) }
    }

    @Synchronized
    fun openSession(login: String, companyId: String): Session {
        val user = users.firstOrNull { it.login == login } ?: User(newId(), login, companyId).also { users += it }
        if (companyId.isNotEmpty()) user.companyId = companyId
        return Session(UUID.randomUUID().toString(), UUID.randomUUID().toString(), user.id, login, user.companyId).also { sessions += it }
    }

    fun sessionByToken(token: String): Session? = sessions.firstOrNull { it.token == token }

    fun sessionById(sessionId: String): Session? = sessions.firstOrNull { it.sessionId == sessionId }

    fun user(id: Long): User = users.firstOrNull { it.id == id } ?: notFound("user")

    @Synchronized
    fun addAccount(login: String, password: String) { passwords[login] = password }
}
