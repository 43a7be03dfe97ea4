/*
 * Tests replenishing the subscription balance against a fresh stub backend and a session opened on
 * it. The private type helper plays the amount field's part: it accepts only digit text, writes it
 * into the state and then calls validateAmount. The test then asks for a payment link and fetches
 * the payment page with OkHttp. It checks the balance through the interactor before and after the
 * page is paid.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subscriptions

import android.os.Looper
import android.text.TextUtils
import api.requests.ApiSettings
import app.subscriptions.ReplenishmentUiState
import kotlinx.coroutines.runBlocking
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
import ru.evdalio.network.entity.NetworkApiResult
import session.UserSession
import status.ConnectionStatus
import stubs.backend.BackendServer
import subscriptions.SubscriptionsInteractor

@RunWith(RobolectricTestRunner::class)
class ReplenishmentTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")
    /**
     * The interactor is built from the opened session's token, session id, user id and company id,
     * so its requests are made as that user.
     */
    private val interactor = SubscriptionsInteractor(UserSession(s.token, s.sessionId, s.userId, s.companyId))

    @After
    fun stop() = server.stop()

    /** As the amount field does: digits only reach the state, then the amount is checked. */
    private fun type(vm: MySubscriptionsReplenishmentViewModel, text: String): ReplenishmentUiState {
        // TextUtils.isDigitsOnly is true for empty text and false for text such as "5a". Rejected
        // text leaves the state as it was and skips validation.
        if (TextUtils.isDigitsOnly(text)) {
            vm.mutableUiState.value = ReplenishmentUiState.copy(vm.mutableUiState.value, text, false, null, null, 14)
            vm.validateAmount()
        }
        return vm.mutableUiState.value
    }

    @Test
    fun balanceIsToppedUpOnlyWhenThePageIsPaid() {
        val vm = MySubscriptionsReplenishmentViewModel(interactor)
        // "0" is made of digits but is not a valid amount, so the button is DISABLED and the
        // amount is flagged as an error.
        assertEquals(ConnectionStatus.DISABLED, type(vm, "0").buttonStatus)
        assertTrue(vm.mutableUiState.value.isAmountError)
        // "5a" is rejected by the helper, so the amount still holds the earlier "0".
        assertEquals("0", type(vm, "5a").amount)
        // Clearing the field gives an empty amount with no error, still DISABLED, and no payment
        // link.
        assertEquals(ReplenishmentUiState("", false, ConnectionStatus.DISABLED, null), type(vm, ""))
        assertEquals(ConnectionStatus.DEFAULT, type(vm, "500").buttonStatus)

        vm.replenish()
        // Idles the main looper up to 250 times with 20 ms sleeps, about 5 seconds in all, waiting
        // for the link. After the link appears, the remaining iterations only idle the looper
        // without sleeping.
        repeat(250) { shadowOf(Looper.getMainLooper()).idle(); if (vm.mutableUiState.value.paymentLink != null) return@repeat; Thread.sleep(20) }
        val link = vm.mutableUiState.value.paymentLink!!
        val http = OkHttpClient()
        // The page reports "not paid" before the pay call, and the balance on the next line is
        // still 0.0.
        assertTrue(http.newCall(Request.Builder().url(link).build()).execute().body!!.string().contains("\"not paid\""))
        assertEquals(NetworkApiResult.Success(0.0), runBlocking { interactor.balance() })
        // An empty POST to the page's /pay path marks it paid, and only then does the balance
        // become 500.0.
        http.newCall(Request.Builder().url("$link/pay").post(ByteArray(0).toRequestBody()).build()).execute().close()
        assertEquals(NetworkApiResult.Success(500.0), runBlocking { interactor.balance() })
    }
}
