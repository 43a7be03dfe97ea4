package app.subscriptions

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isOn
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.PaymentStore

/** The subscriptions' routes: subscribe to one more service paid from the balance, then top the balance up. */
@RunWith(RobolectricTestRunner::class)
class SubscriptionSheetsScreensTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun subscribesToAServiceAndTopsTheBalanceUp() {
        val session = app.signIn()
        val ps = app.backend.store.payments
        ps.services += PaymentStore.Service(1, "Охрана", 300.0)
        ps.services += PaymentStore.Service(2, "Уборка", 100.0)
        ps.subscribed[session.userId] = mutableSetOf(2L)
        ps.balances[session.userId] = 5000.0
        app.open("ProfileMySubscriptions")
        app.tap("Изменить подписки")
        // The edit screen's own load ticks the current subscription; a tick made before it would be overwritten.
        app.await { app.compose.onAllNodes(isOn()).fetchSemanticsNodes().size == 1 }
        app.tap("Охрана")
        app.tap("Далее")
        app.awaitText("Подтвердить")
        app.tap("Подтвердить")
        app.await { ps.subscribed[session.userId] == mutableSetOf(1L, 2L) }
        // Confirmed, the screen closes itself (a route opened before that would be the one closed).
        app.await { app.compose.activity.appNavController.currentRoute != "mySubscriptionsConfirmSheet" }

        app.open("mySubscriptionsReplenishmentSheet")
        app.awaitText("Сумма, ₽")
        app.compose.onAllNodes(hasSetTextAction())[0].performTextInput("500")
        app.tap("Оплатить")
        app.awaitText("Я оплатил")
        assertEquals(500.0, synchronized(app.backend.store) { ps.payments.last().amount }, 0.0)
    }
}
