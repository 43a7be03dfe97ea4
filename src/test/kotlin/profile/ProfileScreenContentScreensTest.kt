/*
 * Three tests run against the store behind AppRule. The first changes the password on the server
 * and then sets, changes and removes the PIN, using the type helper to press digits until each PIN
 * prompt goes away. The second has a company admin verify, remove, reject and invite employees.
 * The third opens a stored document and checks that an outside viewer is started.
 */
package profile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.BackendStore

/** The profile's security routes: the password changed on the server, a PIN set, changed and then removed. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenContentScreensTest {
    @get:Rule
    val app = AppRule()

    /**
     * This is true when at least one node currently shows exactly this text.
     */
    private fun present(text: String) = app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Presses [digit] while the PIN screen asks for [titles]. */
    private fun type(digit: String, vararg titles: String) {
        // Presses the digit while any of the titles is visible, so the loop covers both entering a
        // code and confirming it without knowing how long the code is. waitForIdle after each
        // press lets the screen move on before the titles are checked again.
        while (titles.any(::present)) {
            // onFirst is used because the digit's text can match more than one node.
            app.compose.onAllNodesWithText(digit).onFirst().performClick()
            app.compose.waitForIdle()
        }
    }

    @Test
    fun changesThePasswordAndSetsAndRemovesThePin() {
        // Creates the account on the server with the password that is typed as the current one
        // below.
        app.backend.store.addAccount("anna", "secret1")
        app.signIn("anna")
        app.open("profileChangePassword")
        app.awaitText("Текущий пароль")
        val fields = app.compose.onAllNodes(hasSetTextAction())
        // The three fields take, in order, the current password, the new one and its repeat.
        listOf("secret1", "secret2", "secret2").forEachIndexed { i, text -> fields[i].performTextInput(text) }
        app.tap("Сохранить")
        // Success is checked on the server's stored password, not only on the screen.
        app.await { app.backend.store.passwords["anna"] == "secret2" }
        app.await { app.compose.activity.appNavController.currentRoute != "profileChangePassword" }

        app.open("profileSetPassCode")
        app.awaitText("Придумайте код")
        // Sets a code made only of 1s, with as many presses as the screen takes.
        type("1", "Придумайте код", "Повторите код")
        app.open("profileSecurity")
        app.tap("Сменить код-пароль")
        app.awaitText("Введите текущий код")
        // The current code of 1s is entered first, and the new code of 2s is then set and
        // repeated.
        type("1", "Введите текущий код")
        type("2", "Придумайте код", "Повторите код")
        app.await { app.compose.activity.appNavController.currentRoute == "profileSecurity" }
        // The repository accepting "2222" shows the new code has four digits and is stored.
        assert((app.compose.activity.application as MainApplication).singletonComponent.passcodeRepository.check("2222"))

        app.open("profileRemovePassCode")
        app.awaitText("Введите текущий код")
        type("2", "Введите текущий код")
        app.open("profileSecurity")
        app.awaitText("Сменить пароль")
        // After removal, the security screen still offers the password change but not the PIN
        // change.
        assert(!present("Сменить код-пароль"))
    }

    @Test
    // A text field in a dialog never idles under Robolectric on a screen wider than 320dp (robolectric#8460): the rejection's reason.
    @Config(qualifiers = "w320dp-h800dp")
    fun anAdminOpensTheCompanyFromTheProfileAndVerifiesRemovesRejectsAndInvitesEmployees() {
        val store = app.backend.store
        val company = BackendStore.Company(store.newId(), "Acme", null, "ACME42", 0).also { store.companies += it }
        // Signs in with the company's id passed as a string, so the session belongs to that
        // company.
        val s = app.signIn("anna", company.id.toString())
        // Builds an employee of the company, adds it to the store and returns it, so the test can
        // watch its status change.
        fun employee(userId: Long?, first: String, last: String, status: String, roles: List<String> = emptyList()) = BackendStore.Employee(
            store.newId(), company.id, userId, first, last, "", "", "79120000000", null, null, roles, emptyList(), status, null, true, 0,
        ).also { store.employees += it }
        // The signed-in user is a verified employee with the admin role.
        employee(s.userId, "Anna", "Petrova", "verified", listOf("admin"))
        // Two pending employees have no user linked.
        val (ivan, oleg) = employee(null, "Ivan", "Sidorov", "pending") to employee(null, "Oleg", "Orlov", "pending")
        fun on(route: String) = app.await { app.compose.activity.appNavController.currentRoute == route }

        app.open("profileMain")
        app.tap("Моя компания")
        app.tap("Sidorov Ivan")
        app.tap("Подтвердить")
        // Confirming sets the employee's status to verified.
        app.await { ivan.status == "verified" }
        app.tap("Удалить сотрудника")
        app.tap("Удалить")
        on("myCompany")
        // After the employee is removed, the status goes back to pending.
        app.await { ivan.status == "pending" }
        app.tap("Orlov Oleg")
        app.tap("Отклонить")
        // The rejection reason is typed into the dialog's text field.
        app.compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Unknown")
        // onLast picks the dialog's own reject button, not the one on the employee screen.
        app.compose.onAllNodesWithText("Отклонить").onLast().performClick()
        app.await { oleg.status == "rejected" && oleg.comment == "Unknown" }
        app.compose.runOnIdle { app.compose.activity.onBackPressedDispatcher.onBackPressed() }
        app.tap("Добавить сотрудника")
        app.tap("Помещения")
        val fields = app.compose.onAllNodes(hasSetTextAction())
        // Fields 0, 1, 3 and 5 are filled, and fields 2 and 4 are left empty.
        listOf(0 to "Kozlov", 1 to "Petr", 3 to "+7 912 345-67-89", 5 to "Engineer").forEach { (i, text) -> fields[i].performTextInput(text) }
        app.tap("Сохранить")
        on("myCompany")
        app.awaitText("Kozlov Petr")
        // The new employee is the last one in the store, with status invited.
        assertEquals("invited", store.employees.last().status)
    }

    @Test
    fun aDocumentIsListedAndOpensInItsViewer() {
        val s = app.signIn()
        val store = app.backend.store
        // Adds the file and the document that refers to it under one lock on the store.
        synchronized(store) {
            val file = BackendStore.StoredFile(store.newId(), s.userId, "lease.pdf", "file", 3, "files/1", byteArrayOf(1, 2, 3))
            store.files += file
            // The document points at the stored file by its id in string form.
            store.documents += BackendStore.Document(store.newId(), s.userId, "Lease", file.id.toString(), "lease", 0)
        }
        app.open("documents")
        app.tap("Lease")
        // The shadow application records the activities started from the app.
        val phone = shadowOf(app.compose.activity.application)
        app.await { phone.peekNextStartedActivity() != null }
        // The viewer is started with a content URI, not a file path.
        assertEquals("content", phone.nextStartedActivity.data?.scheme)
    }
}
