/*
 * Seeds two properties for the signed-in user, one in debt, plus one accrual on the property in
 * debt. It then opens the property list, that property's page, the accrual and its payment screen,
 * checking the amounts shown.
 */
package objects

import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule

/** The user's properties with their debts, and one property's unpaid accruals. */
@RunWith(RobolectricTestRunner::class)
class ObjectsRoutesTest {
    @get:Rule val app = AppRule()

    @Test
    fun listsThePropertiesAndOpensOnesAccruals() {
        val s = app.signIn()
        // The debt of 1500.5 is shown with two decimals, as 1500.50.
        val flat = app.backend.store.tickets.addObject(s.userId, "Lenina 1, flat 12", 1500.5)
        app.backend.store.tickets.addObject(s.userId, "Lenina 1, parking 7", 0.0)
        // The accrual is tied to flat.id, so it appears on that property's page.
        app.backend.store.payments.addAccrual(s.userId, flat.id, "housing", "HS", "Heating", 1500.5)

        app.open("objectsMain")
        // Waiting for the second property confirms the list has loaded before the first one is
        // tapped.
        app.awaitText("Lenina 1, parking 7")
        app.tap("Lenina 1, flat 12")
        app.awaitText("Задолженность: 1500.50 ₽")
        app.tap("Heating")
        app.tap("Оплатить")
        app.awaitText("Оплатить 1500.50 ₽")
    }
}
