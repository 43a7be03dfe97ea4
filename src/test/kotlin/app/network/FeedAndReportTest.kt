/*
 * Calls the network layer directly against a BackendServer started for each test instance, with no
 * Robolectric. Feed items and products are seeded straight into the store. Requests then go
 * through RequestLambda, RemoteDataSource and the request classes. Each check reads either the
 * typed result or what the store recorded.
 */
package app.network

import api.requests.ApiSettings
import app.network2.DeleteItemRequest
import app.network2.DeviceInfoRequest
import app.network2.DeviceStatusRequest
import app.network2.GroupsSearchRequest
import app.network2.RemoteDataSource
import app.network2.ReportRequest
import app.network2.UpdateItemRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import ru.evdalio.network.entity.NetworkApiResult
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.BackendStore

class FeedAndReportTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")
    private val session = UserSession(s.token, s.sessionId, s.userId, s.companyId)

    @After
    fun stop() = server.stop()

    @Test
    fun feedIsPagedNewestFirstAndContentIsReported() = runBlocking {
        // The server handles requests on its own threads, so seeding happens inside the store's
        // monitor. This adds T1 to T3 with times 1000 to 3000.
        synchronized(server.store) { (1L..3L).forEach { server.store.feeds += BackendStore.FeedItem(it, "news", "T$it", "", it * 1000) } }
        // Newest first, the order is T3, T2, T1. With arguments 1 and 1 the page holds only T2,
        // while total still counts all three.
        val page = RequestLambda(ApiServiceProvider(session), "news", 1, 1).run() as NetworkApiResult.Success
        assertEquals(listOf("T2"), page.data.items.map { it.title })
        assertEquals(3L, page.data.total)
        ReportRequest(RemoteDataSource(session), "post-2", "spam")()
        // The report is stored as its target id and reason.
        assertEquals(listOf("post-2" to "spam"), server.store.reports.map { it.targetId to it.reason })
    }

    @Test
    fun phoneIsRecordedAndCatalogueSearchedOrderedAndTakenOut() = runBlocking {
        val api = RemoteDataSource(session)
        DeviceInfoRequest(api, "phone-1", "2.0", "15", "ru")()
        // The status call echoes back the lastSeen it was given.
        assertEquals(500L, DeviceStatusRequest(api, "phone-1", 500L)().data!!.lastSeen)
        assertEquals("2.0" to "ru", server.store.devices.single().let { it.appVersion to it.locale })
        synchronized(server.store) {
            server.store.products += BackendStore.Product(1, "Red mug", "kitchen", 1, "Acme", "red", "M", 5.0, emptyList(), emptyMap())
            server.store.products += BackendStore.Product(2, "Blue mug", "kitchen", 1, "Acme", "blue", "M", 6.0, emptyList(), emptyMap())
        }
        // Both mugs match "mug" and "kitchen"; the "blue" argument keeps only the Blue mug.
        val found = GroupsSearchRequest(api, "mug", 1, "price", "desc", "kitchen", null, null, "blue", null, null, null, null)().data!!
        assertEquals(listOf("Blue mug"), found.map { it.title })
        UpdateItemRequest(api, "o1", "2", 3, "gift", "search")()
        // Item 2 keeps quantity 3 and field "search". Item 1, sent with quantity 0, does not
        // appear in the returned list.
        assertEquals(listOf(3L to "search"), UpdateItemRequest(api, "o1", "1", 0, "", "")().data!!.map { it.qty to it.field })
        assertEquals(listOf("2"), DeleteItemRequest(api, "2")().data!!.map { it.itemId })
        // The delete answers with item 2, and the store then holds no order items.
        assertEquals(emptyList<Any>(), server.store.orderItems)
    }
}
