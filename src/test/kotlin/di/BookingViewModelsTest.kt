/*
 * Starts a BackendServer for each test instance and points ApiSettings.baseUrl at it. The test
 * puts a signed-in UserSession into the application's singleton component and seeds market data.
 * It then builds MainActivity, gets MarketCategoriesAndCompaniesViewModel from the activity's
 * ViewModelProvider, and polls until the companies arrive.
 */
package di

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import api.requests.ApiSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import ru.evdalio.ujin20.feature.market.viewModel.MarketCategoriesAndCompaniesViewModel
import session.UserSession
import stubs.backend.BackendServer
import stubs.backend.MarketStore

/** A booking view model built by MainActivity's view-model factory loads from the backend stand-in with the signed-in session. */
@RunWith(RobolectricTestRunner::class)
class BookingViewModelsTest {
    /**
     * The base URL is set when the test instance is built, before the activity or any client
     * exists.
     */
    private val backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = backend.stop()

    @Test
    fun marketCatalogueLoadsThroughTheAppComponent() {
        val s = backend.openSession("resident")
        // The session is published into the sessions flow before the activity is built, so it is
        // already there when the view model is created.
        ApplicationProvider.getApplicationContext<MainApplication>().singletonComponent.sessions.flow.value =
            UserSession(s.token, s.sessionId, s.userId, s.companyId)
        backend.store.market.categories[5] = "Bakery goods"
        backend.store.market.companies += MarketStore.Company(1, "Bakery")
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // ViewModelProvider(activity) goes through the activity's default view-model factory.
        val vm = ViewModelProvider(activity)[MarketCategoriesAndCompaniesViewModel::class.java]
        vm.load()
        // Allows a deadline of 5 seconds. Each pass idles the main looper so posted work runs and
        // then sleeps 10 ms. The loop ends as soon as companies is non-empty, and if the deadline
        // passes, the assertions below fail instead of hanging.
        val end = System.currentTimeMillis() + 5000
        while (vm.mutableUiState.value.companies.isEmpty() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // The category comes back keyed by the id 5 it was seeded with.
        assertEquals(mapOf(5L to "Bakery goods"), vm.mutableUiState.value.categories)
        assertEquals(listOf("Bakery"), vm.mutableUiState.value.companies.map { it.title })
    }
}
