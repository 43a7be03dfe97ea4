/*
 * Checks that UniservicePaymentViewModel loads a resource receipt's table by id and maps a receipt
 * with no rows to EmptyReceipt. Both receipts are placed in the payment store for this user, under
 * the store's lock, before the view model is made. One view model then loads each in turn.
 */
package ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel

import android.os.Looper
import api.requests.ApiSettings
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import receipts.EmptyReceipt
import receipts.ReceiptData
import receipts.ReceiptRow
import receipts.ReceiptsInteractor
import receipts.UniserviceReceipt
import session.UserSession
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class UniservicePaymentViewModelTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")

    @After
    fun stop() = server.stop()

    @Test
    fun receiptTableLoadsAndAReceiptWithoutDataShowsEmpty() {
        val water = UniserviceReceipt("r1", "Water", listOf(ReceiptRow("Cold water", "12 m3")), "Pay by the 10th")
        synchronized(server.store) {
            server.store.payments.uniserviceReceipts["r1"] = s.userId to water
            // Heat has no rows and an empty last field, and the test expects it to load as
            // EmptyReceipt.
            server.store.payments.uniserviceReceipts["r2"] = s.userId to UniserviceReceipt("r2", "Heat", emptyList(), "")
        }
        val vm = UniservicePaymentViewModel(ReceiptsInteractor(UserSession(s.token, s.sessionId, s.userId, s.companyId)))
        for ((id, expected) in listOf("r1" to ReceiptData(water), "r2" to EmptyReceipt)) {
            vm.load(id)
            // While loading is true, each round idles the main looper and sleeps 20 ms, for up to
            // 250 rounds. Once loading ends, the remaining rounds do nothing.
            repeat(250) { if (vm.state.value.isLoading) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) } }
            assertEquals(expected, vm.state.value.result)
        }
    }
}
