/*
 * UI tests of the payment routes. They cover accruals paid through a payment page, a long debt
 * list, a property debt paid with a typed amount, and resource-company receipts. Each test signs
 * in, seeds the shared store under its lock, opens a route and drives it by tapping visible texts.
 * payOnPage plays the payer by posting straight to the server, which is what turns an unpaid check
 * into a paid one.
 */
package accruals

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import receipts.ReceiptRow
import receipts.UniserviceReceipt
import ru.evdalio.ujin20.feature.main.AppRule

@RunWith(RobolectricTestRunner::class)
class PaymentRoutesTest {
    @get:Rule val app = AppRule()


    /** Pays the store's last payment on its page, as the payer would. */
    private fun payOnPage() {
        // The store is read under its monitor, as every seeding write in these tests is; the last
        // payment is the one the screen created most recently.
        val id = synchronized(app.backend.store) { app.backend.store.payments.payments.last().id }
        val url = app.backend.url + "payment-page/$id/pay"
        // An empty POST body is enough, and the response is closed unread.
        OkHttpClient().newCall(Request.Builder().url(url).post(ByteArray(0).toRequestBody()).build()).execute().close()
    }

    @Test
    fun accrualsArePaidOnThePageAndTheResultFollowsThePage() {
        val s = app.signIn()
        synchronized(app.backend.store) {
            app.backend.store.payments.addAccrual(s.userId, 7, "water", "W1", "Cold water", 120.5)
            app.backend.store.payments.addAccrual(s.userId, 7, "housing", "H1", "Upkeep", 300.0)
        }
        app.open("paymentOfAccruals", listOf("7"))
        app.awaitText("Cold water")
        // 120.5 plus 300.0 gives the 420.50 total shown on the pay button.
        app.tap("Оплатить 420.50 ₽")
        app.awaitText("Я оплатил")
        app.tap("Я оплатил")
        // Before the page is paid, the check reports the payment as not paid.
        app.awaitText("Оплата не прошла: not paid")
        payOnPage()
        app.tap("Проверить ещё раз")
        app.awaitText("Оплата прошла")
        app.open("debtAccruals", listOf("", "", "Flat 1", "7"))
        app.awaitText("Неоплаченных начислений нет")
    }

    @Test
    fun aLongDebtListLeavesItsPayButtonOnScreen() {
        val s = app.signIn()
        // Twenty accruals of 10.0 each make the 200.00 total expected after the pay tap.
        synchronized(app.backend.store) { repeat(20) { app.backend.store.payments.addAccrual(s.userId, 7, "water", "W$it", "Water $it", 10.0) } }
        app.open("debtAccruals", listOf("", "", "Flat 1", "7"))
        app.awaitText("Water 0")
        // With twenty rows the pay button must still be on screen.
        app.compose.onNodeWithText("Оплатить").assertIsDisplayed()
        app.tap("Оплатить")
        app.awaitText("Оплатить 200.00 ₽")
    }

    @Test
    fun propertyDebtIsPaidWithACheckedAmount() {
        val s = app.signIn()
        synchronized(app.backend.store) { app.backend.store.tickets.addObject(s.userId, "Lenina 1", 120.5) }
        app.open("receiptsMain")
        app.awaitText("Lenina 1")
        app.tap("Lenina 1")
        app.awaitText("120.50")
        app.compose.onNode(hasSetTextAction()).performTextClearance()
        // An amount with three decimals is refused; 50.5 is then accepted.
        app.compose.onNode(hasSetTextAction()).performTextInput("50.555")
        app.awaitText("Неверная сумма")
        app.compose.onNode(hasSetTextAction()).performTextClearance()
        app.compose.onNode(hasSetTextAction()).performTextInput("50.5")
        app.tap("Оплатить")
        app.awaitText("Я оплатил")
        // Exactly one payment exists, and it carries the typed amount rather than the 120.5 debt.
        assertEquals(50.5, synchronized(app.backend.store) { app.backend.store.payments.payments.single().amount }, 0.0)
        app.open("receiptsPayHistory")
        app.awaitText("50.50 ₽")
        app.awaitText("not paid")
    }

    @Test
    fun resourceCompanyReceiptsAreListedAndTheirPaymentShown() {
        val s = app.signIn()
        synchronized(app.backend.store) {
            app.backend.store.payments.uniserviceReceipts["r1"] = s.userId to UniserviceReceipt("r1", "Water", listOf(ReceiptRow("Cold water", "12 m3")), "Pay by the 10th", "LS1", 99.0)
        }
        // The list is opened with the account LS1 that the receipt was stored with.
        app.open("uniserviceReceiptList", "LS1")
        app.awaitText("Water")
        app.tap("Water")
        app.awaitText("Cold water")
        app.tap("Оплатить 99.00")
        app.awaitText("Я оплатил")
        app.open("uniservicePaymentDetails", "r1")
        app.awaitText("Pay by the 10th")
    }
}
