package ru.evdalio.ujin20.feature.newReceipts.accruals

import android.os.Looper
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.test.core.app.ApplicationProvider
import api.requests.ApiSettings
import app.navigation.args.PaymentParams
import kotlinx.coroutines.launch
import navigation.ActivityLauncher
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
import payment.PaymentItem
import paymentlambdas.PaymentSuccessLambda
import paymentresult.ErrorKind
import paymenttasks.PayAccrualsTask
import receipts.ReceiptsInteractor
import ru.evdalio.ujin20.feature.newReceipts.accruals.paymentOfAccruals.viewmodel.PaymentOfAccrualsViewModel
import ru.evdalio.ujin20.feature.newReceipts.accruals.paymentResult.viewmodel.PaymentResultViewModel
import session.UserSession
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class PaymentOfAccrualsTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")
    private val session = UserSession(s.token, s.sessionId, s.userId, s.companyId)
    private val http = OkHttpClient()

    @After
    fun stop() = server.stop()

    private fun waitFor(done: () -> Boolean) {
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
    }

    private fun page(url: String, pay: Boolean = false) = http.newCall(
        Request.Builder().url(if (pay) "$url/pay" else url).apply { if (pay) post(ByteArray(0).toRequestBody()) }.build()
    ).execute().body!!.string()

    @Test
    fun accrualsArePaidOnThePageAndOnlyThenReportedPaid() {
        synchronized(server.store) {
            server.store.payments.addAccrual(s.userId, 7, "water", "W1", "Cold water", 120.5)
            server.store.payments.addAccrual(s.userId, 7, "housing", "H1", "Upkeep", 300.0)
        }
        val interactor = ReceiptsInteractor(session)
        val vm = PaymentOfAccrualsViewModel(interactor)
        vm.load("7")
        waitFor { vm.uiState.value.groups.size == 2 }
        // As the pay button does: one payment per accrual, by its code.
        val items = vm.uiState.value.groups.flatMap { it.items }.map { PaymentItem(it.guid, it.code) }
        val launcher = ActivityLauncher(NavHostController(ApplicationProvider.getApplicationContext()))
        vm.viewModelScope.launch { PayAccrualsTask(vm, 7, items, PaymentSuccessLambda(launcher, 0), null)(this) }
        waitFor { launcher.sheet != null }
        val url = (launcher.sheet as PaymentParams).url
        assertTrue(page(url).contains("\"not paid\""))

        val result = PaymentResultViewModel(interactor, session)
        val id = url.substringAfterLast('/').toLong()
        result.checkPayment(id)
        waitFor { result.uiState.value.kind != ErrorKind.LOADING }
        assertEquals(ErrorKind.ERROR, result.uiState.value.kind)

        assertTrue(page(url, pay = true).contains("\"paid\""))
        result.checkPayment(id)
        waitFor { result.uiState.value.kind != ErrorKind.LOADING }
        assertEquals(ErrorKind.SUCCESS, result.uiState.value.kind)
        vm.load("7")
        waitFor { !vm.uiState.value.isLoading }
        assertEquals(emptyList<Any>(), vm.uiState.value.groups)
    }
}
