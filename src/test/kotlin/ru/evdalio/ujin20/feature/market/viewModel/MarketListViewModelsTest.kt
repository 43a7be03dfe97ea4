/*
 * Covers three market view models: offers narrowed by company, the catalogue by category, and the
 * empty-market placeholder. Each test builds its view model on a repository from market(), which
 * opens a session and seeds two categories and two companies with one offer each. The offers test
 * reads its state right after load() without waiting, while its later step and the other tests
 * wait on the state flow with a 5 s timeout.
 */
package ru.evdalio.ujin20.feature.market.viewModel

import api.requests.ApiClient
import auth.AuthFixture
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import market.MarketRepository
import marketapi.MarketApi
import marketchips.SelectedCompanyChip
import marketremote.MarketRemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.UserSession
import status.ConnectionStatus
import stubs.backend.MarketStore

/** The market's offers by company, its catalogue by category, and its placeholder; against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MarketListViewModelsTest {
    private val f = AuthFixture()

    @After
    fun close() = f.close()

    /**
     * Opens a new session and adds the same seed data on each call; each test calls it once.
     */
    private fun market(): MarketRepository {
        val s = f.server.openSession("resident")
        f.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val m = f.server.store.market
        m.categories[5] = "Bakery goods"
        m.categories[6] = "Flowers"
        m.companies += listOf(MarketStore.Company(1, "Bakery"), MarketStore.Company(2, "Florist"))
        m.offers += listOf(MarketStore.Offer(11, 1, 5, "Bread", 120), MarketStore.Offer(21, 2, 6, "Roses", 900))
        return MarketRepository().apply {
            remoteDataSource = MarketRemoteDataSource().apply {
                api = ApiClient.create(MarketApi::class.java) { f.sessions.session() }
                coroutineContext = Dispatchers.IO
            }
        }
    }

    @Test
    fun offersNarrowToTheChosenCompany() = runBlocking {
        val vm = MarketOffersViewModel(market())
        vm.load()
        // Read without waiting: both companies' offers, Bread then Roses, are expected once load()
        // returns.
        assertEquals(listOf("Bread", "Roses"), vm.uiState.value.items.map { it.title })
        // Company 2 is selected on the state, and the offers are reloaded for ids [2] only, which
        // leaves Roses.
        vm.uiState.value = vm.uiState.value.copy(selectedCompanyId = 2)
        vm.loadOffers(listOf(2))
        assertEquals(listOf("Roses"), withTimeout(5000) { vm.uiState.first { it.items.size == 1 } }.items.map { it.title })
        vm.clearSelection()
        // After clearSelection, no SelectedCompanyChip is expected among the offers entries.
        assertEquals(null, vm.uiState.value.offers.firstOrNull { it is SelectedCompanyChip })
    }

    @Test
    fun catalogueOpensACategorysOffers() = runBlocking {
        val vm = MarketCatalogueViewModel(market())
        vm.load()
        assertEquals(mapOf(5L to "Bakery goods", 6L to "Flowers"), withTimeout(5000) { vm.state.first { it.categories.isNotEmpty() } }.categories)
        // Only offer 21 is in category 6, so opening that category yields Roses.
        vm.openCategory(6, "Flowers")
        assertEquals(listOf("Roses"), withTimeout(5000) { vm.state.first { it.items.isNotEmpty() } }.items.map { it.title })
    }

    @Test
    fun placeholderGivesWayOnceTheMarketHasOffers() = runBlocking {
        val vm = MarketEmptyViewModel(market())
        vm.load()
        // Waits for the DEFAULT connection status together with a non-empty market; offers exist,
        // so isEmpty must be false.
        assertEquals(false, withTimeout(5000) { vm.state.first { it.status == ConnectionStatus.DEFAULT && !it.isEmpty } }.isEmpty)
    }
}
