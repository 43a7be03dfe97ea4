/*
 * Pays a receipt through view models provided by MainActivity and then reloads the receipt list.
 * The session is put into the application's sessions flow before the activity is built, and both
 * view models come from ViewModelProviders on that activity. The pay click is expected to emit a
 * UniserviceReceiptOpen event whose url ends in a numeric id, which the stub's payOnPage takes.
 */
package ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel

import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import api.requests.ApiSettings
import auth.awaitMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import receipts.ReceiptData
import receipts.ReceiptRow
import receipts.UniserviceReceipt
import receipts.UniserviceReceiptOpen
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import session.UserSession
import stubs.backend.BackendServer

/** A resource company receipt is paid on the payment page; the shared list then shows nothing due. */
@RunWith(RobolectricTestRunner::class)
class UniserviceReceiptViewModelTest {
    private val backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = backend.stop()

    @Test
    fun payingTheSumDueOpensThePageAndTheReloadedListShowsItPaid() {
        val s = backend.openSession("resident")
        ApplicationProvider.getApplicationContext<MainApplication>().singletonComponent.sessions.flow.value =
            UserSession(s.token, s.sessionId, s.userId, s.companyId)
        backend.store.payments.uniserviceReceipts["w1"] =
            s.userId to UniserviceReceipt("w1", "Water", listOf(ReceiptRow("Cold water", "12 m3")), "", "LS-7", 120.5)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val vm = ViewModelProvider(activity)[UniserviceReceiptViewModel::class.java]
        val list = ViewModelProvider(activity)[UniserviceReceiptListViewModel::class.java]

        vm.load("w1", "LS-7")
        awaitMain { vm.state.value.result != null }
        // The amount due is shown with two decimals, so 120.5 becomes 120.50.
        assertEquals("120.50", vm.state.value.paymentAmount)

        vm.onPayClick()
        // Waits for the pay event in the replay cache. single() then requires exactly one event.
        awaitMain { vm.events.replayCache.isNotEmpty() }
        val page = vm.events.replayCache.single() as UniserviceReceiptOpen
        // Until paid on the page the sum stays due; the test pays it there.
        backend.store.payments.payOnPage(page.url.substringAfterLast('/').toLong())

        list.load("LS-7")
        awaitMain { list.state.value.receipts.isNotEmpty() }
        // After payOnPage, the reloaded entry for LS-7 has nothing due, so its payment is null.
        assertNull(list.state.value.receipts.single().payment)
        // The receipt view model still holds the loaded receipt after the list reload.
        assertEquals("Water", (vm.state.value.result as ReceiptData).receipt.title)
    }
}
