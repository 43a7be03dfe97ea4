package guestpasses

import android.provider.ContactsContract
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.guestpasses.PhoneBook
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
        // The guest comes from the phone book: the contacts' link opens it, a tap fills the form.
        Robolectric.setupContentProvider(PhoneBook::class.java, ContactsContract.AUTHORITY)
        app.tap("Выбрать из контактов")
        app.tap("Petr Sidorov")
        app.awaitText("Petr Sidorov")
        app.tap("Заказать пропуск")

        app.await { app.backend.store.guestPasses.isNotEmpty() }
        assertEquals(listOf(Triple("Petr", "Sidorov", "+7 900 000-00-02")), app.backend.store.guestPasses.map { Triple(it.firstName, it.lastName, it.phone) })
        app.await { app.compose.activity.appNavController.currentRoute == "guestArchiveListScreen" }
        app.awaitText("Petr Sidorov")
    }
}
