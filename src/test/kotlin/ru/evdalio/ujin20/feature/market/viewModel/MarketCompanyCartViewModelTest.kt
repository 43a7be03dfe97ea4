/*
 * Walks MarketCompanyCartViewModel through a cart that spans two companies. Quantities are set per
 * offer id and the totals checked; then an order is created for one company, its payment link is
 * read, and the order is cancelled. Results come back from the backend asynchronously, so each
 * step waits on uiState for the expected shape. The repository is also called directly to check
 * the backend's results.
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
import marketremote.MarketRemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.network.entity.NetworkApiResult
import session.UserSession
import stubs.backend.MarketStore

/** The market cart: quantities per company, an order with its payment link, cancel; against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class MarketCompanyCartViewModelTest {
    private val f = AuthFixture()

    @After
    fun close() = f.close()

    @Test
    fun ordersTheSelectedCompanysCartThenCancels() = runBlocking {
        val s = f.server.openSession("resident")
        f.sessions.flow.value = UserSession(s.token, s.sessionId, s.userId, s.companyId)
        val m = f.server.store.market
        m.companies += listOf(MarketStore.Company(1, "Bakery"), MarketStore.Company(2, "Florist"))
        m.offers += listOf(MarketStore.Offer(11, 1, 5, "Bread", 120), MarketStore.Offer(12, 1, 5, "Bun", 40), MarketStore.Offer(21, 2, 6, "Roses", 900))
        val repo = MarketRepository().apply {
            remoteDataSource = MarketRemoteDataSource().apply {
                api = ApiClient.create(MarketApi::class.java) { f.sessions.session() }
                coroutineContext = Dispatchers.IO
            }
        }
        val vm = MarketCompanyCartViewModel(repo)
        // Quantity comes first and offer id second: 2 of offer 11 (Bread, company 1).
        vm.updateQuantity(2, 11)
        withTimeout(5000) { vm.uiState.first { it.companies.isNotEmpty() } }
        vm.updateQuantity(3, 12)
        withTimeout(5000) { vm.uiState.first { st -> st.companies.single().items.size == 2 } }
        vm.updateQuantity(1, 21)
        var cart = withTimeout(5000) { vm.uiState.first { st -> st.companies.size == 2 } }.companies
        // 2 × 120 + 3 × 40 = 360 for company 1. Roses belongs to company 2, so it is not counted
        // here.
        assertEquals(2 * 120 + 3 * 40, cart.first { it.id == 1L }.total)
        // Down to 0 takes the line out.
        vm.updateQuantity(0, 12)
        cart = withTimeout(5000) { vm.uiState.first { st -> st.companies.first { it.id == 1L }.items.size == 1 } }.companies
        // With Bun removed, only 2 Bread remain: 2 × 120 = 240.
        assertEquals(240, cart.first { it.id == 1L }.total)

        // The selection is set directly on the state, which makes company 1 the company that
        // createOrder orders.
        vm.uiState.value = vm.uiState.value.copy(selectedCompanyId = 1)
        vm.createOrder("+70000000001")
        // Waiting until one company is left checks that ordering takes company 1 out of the cart
        // and leaves only company 2.
        val ordered = withTimeout(5000) { vm.uiState.first { it.paymentUrl != null && it.companies.size == 1 } }
        assertEquals(240, ordered.order!!.total)
        assertEquals(listOf(2L), ordered.companies.map { it.id })
        // A fresh order's payment link reports that it is unpaid.
        assertEquals(false, (repo.paymentLink(ordered.order!!.number) as NetworkApiResult.Success).data.paid)

        vm.cancelOrder()
        assertEquals("cancelled", withTimeout(5000) { vm.uiState.first { it.order?.status == "cancelled" } }.order!!.status)
        // A cancelled order has no payment link, and an empty cart makes no order.
        assertTrue(repo.paymentLink(ordered.order!!.number) is NetworkApiResult.Failure)
        // The order emptied company 1's cart, so another order for it fails.
        assertTrue(repo.createOrder(1, "+70000000001") is NetworkApiResult.Failure)
    }
}
