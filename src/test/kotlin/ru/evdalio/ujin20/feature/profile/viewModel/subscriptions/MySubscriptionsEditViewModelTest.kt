/*
 * Both view models come from one ViewModelProvider over a signed-in activity, so they run against
 * the same session. The stub backend's payment store is seeded with services, subscriptions and
 * balances, and the test also reads it back directly. Each asynchronous result is awaited with
 * awaitMain before it is asserted. One-off outcomes are read from the replay cache of the events
 * flow.
 */
package ru.evdalio.ujin20.feature.profile.viewModel.subscriptions

import androidx.lifecycle.ViewModelProvider
import api.requests.ApiSettings
import auth.awaitMain
import closeevents.CloseScreen
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.uikit.components.ButtonState
import ru.evdalio.ujin20.feature.main.signedInActivity
import stubs.backend.BackendServer
import stubs.backend.PaymentStore
import uitext.PlainText

/**
 * Subscribing to a paid service: the choice survives as a draft, confirming pays the rest of this
 * month from the balance (refused when the balance is short) and the list shows the subscription.
 */
@RunWith(RobolectricTestRunner::class)
class MySubscriptionsEditViewModelTest {
    /**
     * Pointing ApiSettings.baseUrl at the new server as soon as the field is built means every
     * client made later in the test calls this instance.
     */
    private val backend = BackendServer.start().also { ApiSettings.baseUrl = it.url }

    @After
    fun stop() = backend.stop()

    @Test
    fun confirmPaysFromTheBalanceAndSubscribes() {
        val ps = backend.store.payments
        ps.services += listOf(PaymentStore.Service(1, "Security", 3000.0), PaymentStore.Service(2, "Cameras", 600.0))
        val (activity, userId) = signedInActivity(backend)
        // The user already subscribes to "Cameras" (id 2), so only "Security" (id 1) is new.
        ps.subscribed[userId] = mutableSetOf(2L)
        val provider = ViewModelProvider(activity)
        val edit = provider[MySubscriptionsEditViewModel::class.java]
        edit.load()
        awaitMain { edit.state.value.subscriptions.isNotEmpty() }
        // Nothing has been toggled yet, so there is nothing to confirm and the button is DISABLED.
        assertEquals(ButtonState.DISABLED, edit.state.value.buttonState)
        edit.onSubscriptionToggle(1)
        edit.saveDraft()
        edit.onSubscriptionToggle(1)
        // After a toggle on, saveDraft, and a toggle back off, reloading brings the saved draft
        // back. The selection therefore holds "Security" again, not the state left by the last
        // toggle.
        edit.load()
        awaitMain { edit.state.value.subscriptions.size == 2 }
        // 3000.00 for Security plus 600.00 for Cameras gives "3600.00", which shows the draft
        // choice was restored.
        assertEquals("3600.00", edit.state.value.fullMonthPaySum)

        // A balance of 1.0 is below the part-month amount due, so confirming emits the shortfall
        // text instead of closing the screen.
        ps.balances[userId] = 1.0
        edit.onConfirmClick()
        awaitMain { edit.events.replayCache.isNotEmpty() }
        assertEquals(PlainText("Недостаточно средств на балансе"), edit.events.replayCache.single())
        // Clears the replay cache so that the next wait and the single() check see only the event
        // from the second confirm.
        edit.clearEvents()
        ps.balances[userId] = 5000.0
        // The amount due is read before confirming, so the drop in balance can be checked against
        // it: 5000.0 minus due, within 0.001.
        val due = edit.state.value.currentPaySum.toDouble()
        edit.onConfirmClick()
        awaitMain { edit.events.replayCache.isNotEmpty() }
        assertEquals(CloseScreen, edit.events.replayCache.single())
        assertEquals(5000.0 - due, ps.balances[userId]!!, 0.001)

        val list = provider[MySubscriptionsViewModel::class.java]
        list.refresh()
        awaitMain { list.state.value.subscriptions.isNotEmpty() }
        // Both the already-held subscription and the newly paid one are listed as active.
        assertEquals(listOf(true, true), list.state.value.subscriptions.map { it.active })
    }
}
