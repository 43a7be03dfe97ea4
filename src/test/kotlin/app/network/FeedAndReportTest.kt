package app.network

import api.requests.ApiSettings
import app.network2.RemoteDataSource
import app.network2.ReportRequest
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
        synchronized(server.store) { (1L..3L).forEach { server.store.feeds += BackendStore.FeedItem(it, "news", "T$it", "", it * 1000) } }
        val page = RequestLambda(ApiServiceProvider(session), "news", 1, 1).run() as NetworkApiResult.Success
        assertEquals(listOf("T2"), page.data.items.map { it.title })
        assertEquals(3L, page.data.total)
        ReportRequest(RemoteDataSource(session), "post-2", "spam")()
        assertEquals(listOf("post-2" to "spam"), server.store.reports.map { it.targetId to it.reason })
    }
}
