/*
 * Posts scanned QR codes to the stub backend and checks that a code is accepted only once and that
 * an unknown code is refused. The post helper sets the state to pending and submits the code with
 * a QrResultHandler. It then idles the main looper until the pending flag clears, and the
 * assertions compare whole QrPostUiState values.
 */
package ru.evdalio.ujin20.feature.qrScan.viewModel

import android.os.Looper
import api.requests.ApiSettings
import navigation.QrPostRequest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import qrdomain.QrCodeInteractor
import qrresult.QrResultHandler
import qrstate.QrPostUiState
import session.UserSession
import stubs.backend.BackendServer

@RunWith(RobolectricTestRunner::class)
class QrCodePostViewModelTest {
    private val server = BackendServer.start().also { ApiSettings.baseUrl = it.url }
    private val s = server.openSession("resident")

    @After
    fun stop() = server.stop()

    /** As the screen's submit does: pending first, then the backend's answer. */
    private fun post(vm: QrCodePostViewModel, code: String): QrPostUiState {
        vm.uiState.value = QrPostUiState.copyWith(vm.uiState.value, false, false, true, 3)
        vm.submit(QrPostRequest(code, QrResultHandler(vm, 1)), null)
        // Because repeat is inline, the return leaves post itself as soon as pending clears. After
        // about 5 seconds the last state is returned anyway.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (!vm.uiState.value.isPending) return vm.uiState.value
            Thread.sleep(20)
        }
        return vm.uiState.value
    }

    @Test
    fun scannedCodeIsPostedOnceAndUnknownCodesAreRefused() {
        // "GATE-7" is the only code the store knows, so "NOPE" is refused below.
        synchronized(server.store) { server.store.support.qrCodes["GATE-7"] = "Gate 7" }
        val vm = QrCodePostViewModel(QrCodeInteractor(UserSession(s.token, s.sessionId, s.userId, s.companyId)))
        assertEquals(QrPostUiState(true, false, false), post(vm, "GATE-7"))
        // The store records exactly one post, tied to this user, for the first accepted submit.
        assertEquals(listOf(s.userId to "GATE-7"), server.store.support.qrPosts)
        // A second post of the same code gets the same refusal state as an unknown code.
        assertEquals(QrPostUiState(false, true, false), post(vm, "GATE-7"))
        assertEquals(QrPostUiState(false, true, false), post(vm, "NOPE"))
    }
}
