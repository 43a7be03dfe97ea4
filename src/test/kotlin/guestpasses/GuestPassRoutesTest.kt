package guestpasses

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import ru.evdalio.ujin20.feature.main.AppRule

/** A guest pass ordered from the guest passes list through the create wizard, against the backend stand-in. */
@RunWith(AndroidJUnit4::class)
class GuestPassRoutesTest {
    @get:Rule val app = AppRule()

    @Test
    fun passIsOrderedThroughTheWizardAndListed() {
        app.signIn()
        app.open("guestArchiveListScreen")
        app.tap("Новый пропуск")
        app.awaitText("Тип гостя")
        app.tap("Тип гостя")
        app.awaitText("Courier")
        app.tap("Courier")
        app.awaitText("Courier")

        // Without a name the form is refused before any call (the order button is pinned under the form).
        app.tap("Заказать пропуск")
        app.awaitText("required")
        app.compose.onNode(hasSetTextAction() and hasText("First name")).performScrollTo().performTextInput("Anna")
        app.compose.onNode(hasSetTextAction() and hasText("Phone")).performScrollTo().performTextInput("+79001112233")
        app.tap("Заказать пропуск")

        app.await { app.backend.store.guestPasses.isNotEmpty() }
        assertEquals(listOf("Anna" to "+79001112233"), app.backend.store.guestPasses.map { it.firstName to it.phone })
    }
}
