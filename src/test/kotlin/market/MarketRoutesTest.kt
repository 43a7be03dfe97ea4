/*
 * Seeds the market store with one category, one company, two offers and a banner. It then drives
 * the catalogue, a product, the cart and checkout, and from the orders list the payment page and
 * cancellation. Progress is checked both on screen and in the store's cart and orders.
 */
package market

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.MarketStore

/** The market's routes against the backend stand-in: catalogue with its banner, cart, an order, its payment link, its payment page and cancel. */
@RunWith(RobolectricTestRunner::class)
class MarketRoutesTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun catalogueToCartToOrderThenCancel() {
        app.signIn()
        // m is the store the server answers from, so data added after sign-in but before the first
        // market route opens still appears.
        val m = app.backend.store.market
        m.categories[5] = "Bakery goods"
        m.companies += MarketStore.Company(1, "Bakery")
        // The second offer's 40, doubled by the plus tap, gives the total of 80 checked at the
        // cart.
        m.offers += listOf(MarketStore.Offer(11, 1, 5, "Bread", 120), MarketStore.Offer(12, 1, 5, "Bun", 40))
        m.banners += MarketStore.Banner(1, "market", "Хлеб к завтраку", "https://127.0.0.1/bread")
        app.open("marketLaunchScreen")
        app.awaitText("Bakery goods")
        app.awaitText("Хлеб к завтраку")
        app.tap("Bakery goods")
        app.awaitText("Bun")
        app.tap("Bun")
        app.awaitText("В корзину")
        app.tap("В корзину")
        app.awaitText("+")
        app.tap("+")
        // The quantity is read from the store, which proves the plus tap reached the server and
        // did not only change the screen.
        app.await { m.cart.singleOrNull()?.quantity == 2 }

        // The cart route takes the company id 1 as its argument.
        app.open("marketCompanyCart", 1L)
        app.awaitText("Итого: 80 ₽")
        app.tap("Оформить заказ")
        app.awaitText("Номер телефона для связи")
        // The checkout screen has one text field, which is filled with the contact phone.
        app.compose.onNode(hasSetTextAction()).performTextInput("+70000000001")
        app.tap("Заказать")
        app.awaitText("Ссылка на оплату", substring = true)
        // Placing the order creates one order with total 80 and status "created".
        assertEquals(listOf(80 to "created"), m.orders.map { it.total to it.status })
        // The server also empties the cart once the order is placed.
        assertEquals(emptyList<Any>(), m.cart)
        // The order, tapped in the list of orders, opens its payment page; back from it, the order is cancelled there.
        app.open("marketOrders")
        // The order is tapped by its number as the store records it.
        app.tap(m.orders.single().number)
        app.tap("Оплатить")
        app.tap("Я оплатил")
        app.tap("Отменить заказ")
        app.awaitText("отменён", substring = true)
        // The order's status in the store changes to "cancelled".
        assertEquals("cancelled", m.orders.single().status)
    }
}
