/*
 * Pays a receipt and tops up an object's balance against the stub backend, checking the debt held
 * in the server's ticket store. The private type helper applies the amount field's rule: whole
 * numbers with at most two decimals enable paying, and anything else is flagged. After the view
 * model returns a payment link, the page is fetched and paid with OkHttp. The debt, or the balance
 * status from checkStatus, is checked before and after paying.
 */
package ru.evdalio.ujin20.feature.receipts.viewModel

import android.os.Looper
import api.requests.ApiSettings
import app.balance.state.BalanceAccepted
import app.balance.state.BalanceWaiting
import java.util.regex.Pattern
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import receipts.ReceiptsInteractor
import session.UserSession
import status.ConnectionStatus
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class ReceiptPayTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")

    @After
    fun stop() = server.stop()

    /**
     * Idles the main looper and sleeps 20 ms until done holds, for at most 250 rounds. It does not
     * fail on timeout; the assertions that follow do.
     */
    private fun waitFor(done: () -> Boolean) = repeat(250) { if (!done()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }

    /** As the amount field does: up to two decimals enable paying, anything else is an error. */
    private fun type(vm: ReceiptViewModel, s: String) {
        // "10.555" fails because it has three decimals, while "50.5" and "120.50" match.
        val valid = Pattern.compile("^[0-9]+(\\.[0-9]{1,2})?$", 2).matcher(s).find()
        vm.state.value = vm.state.value?.copy(payAmountText = s, payButtonStatus = if (valid) ConnectionStatus.DEFAULT else ConnectionStatus.DISABLED, isAmountError = !valid)
    }

    @Test
    fun typedAmountIsCheckedAndPaidOnThePage() {
        val flat = synchronized(server.store) { server.store.tickets.addObject(s.userId, "Flat 1", 120.5) }
        val vm = ReceiptViewModel(ReceiptsInteractor(UserSession(s.token, s.sessionId, s.userId, s.companyId)))
        vm.load(flat.id)
        waitFor { vm.state.value != null }
        // The loaded debt of 120.5 is shown with two decimals as "120.50".
        assertEquals("120.50", vm.state.value!!.payAmountText)
        type(vm, "10.555")
        vm.pay()
        // With the button DISABLED by the invalid amount, pay() produces no link.
        assertEquals(null, vm.state.value!!.paymentLink)
        type(vm, "50.5")
        vm.pay()
        waitFor { vm.state.value!!.paymentLink != null }
        val link = vm.state.value!!.paymentLink!!
        val http = OkHttpClient()
        assertTrue(http.newCall(Request.Builder().url(link).build()).execute().body!!.string().contains("\"not paid\""))
        // Until the page is paid, the debt stays at the full 120.5.
        assertEquals(120.5, server.store.tickets.objects.single().second.debt, 0.0)
        http.newCall(Request.Builder().url("$link/pay").post(ByteArray(0).toRequestBody()).build()).execute().close()
        // Paying 50.5 of the 120.5 debt leaves 70.0.
        assertEquals(70.0, server.store.tickets.objects.single().second.debt, 0.0)
    }

    @Test
    fun balanceTopUpWaitsForThePageAndIsAcceptedOncePaid() {
        val flat = synchronized(server.store) { server.store.tickets.addObject(s.userId, "Flat 1", 0.0) }
        val vm = ReceiptBalanceViewModel(ReceiptsInteractor(UserSession(s.token, s.sessionId, s.userId, s.companyId)), flat.id)
        // A zero top-up is flagged as an error before "25" is accepted.
        vm.onAmountChanged("0")
        assertTrue(vm.state.value.isAmountError)
        vm.onAmountChanged("25")
        vm.topUp()
        waitFor { vm.state.value.paymentLink != null }
        // The status is checked before the page is paid, so the result after processing is
        // BalanceWaiting.
        vm.checkStatus()
        waitFor { vm.state.value.status !is app.balance.state.BalanceProcessing }
        assertTrue(vm.state.value.status is BalanceWaiting)
        OkHttpClient().newCall(Request.Builder().url("${vm.state.value.paymentLink}/pay").post(ByteArray(0).toRequestBody()).build()).execute().close()
        vm.checkStatus()
        waitFor { vm.state.value.status !is app.balance.state.BalanceProcessing }
        assertTrue(vm.state.value.status is BalanceAccepted)
        // The debt started at 0.0, so paying the 25 top-up leaves it at -25.0.
        assertEquals(-25.0, server.store.tickets.objects.single().second.debt, 0.0)
    }
}
