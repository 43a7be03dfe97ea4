/*
 * Seeds one sub-account into SubAccountRoutes' data, opens it from the profile's list, switches
 * its rules from full to restricted access and saves. It checks that the form closes back to the
 * account's card and that the store holds the new rules.
 */
package app.subaccounts

import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.SubAccountRoutes

/** A sub-account's card and its edit form, opened from the profile's list of them. */
@RunWith(RobolectricTestRunner::class)
class SubAccountsRoutesTest {
    @get:Rule val app = AppRule()

    @Test
    fun theRulesPickedForASubAccountAreShownSavedAndTheFormCloses() {
        val s = app.signIn()
        val accounts = SubAccountRoutes.data(app.backend.store).subAccounts
        // The list is filled under the store's lock, the same lock the later read takes.
        synchronized(app.backend.store) {
            // The list shows this account as last, first and middle name in that order: "Petrov
            // Ivan Ilyich".
            accounts += SubAccountRoutes.SubAccount(app.backend.store.newId(), s.userId, "ivan", "Petrov", "Ivan", "Ilyich", "79123456789", true, null, null, "Full", emptyList())
        }
        app.open("profileSubAccountsList")
        app.tap("Petrov Ivan Ilyich")
        app.tap("Права доступа")
        // Tapping the current choice, "Полный доступ", opens the options, and the next tap picks
        // restricted access.
        app.tap("Полный доступ")
        app.tap("Ограниченный доступ")
        app.awaitText("Ограниченный доступ")
        app.tap("Сохранить")
        // Saving closes the edit form and returns to the sub-account's info route.
        app.await { app.compose.activity.appNavController.currentRoute == "profileSubAccountsInfo" }
        // "Ограниченный доступ" is stored as "Restricted".
        assertEquals("Restricted", synchronized(app.backend.store) { accounts.single().rules })
    }
}
