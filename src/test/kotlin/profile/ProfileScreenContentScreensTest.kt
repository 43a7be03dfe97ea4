package profile

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.backend.BackendStore

/** The profile's security routes: the password changed on the server, a PIN set, changed and then removed. */
@RunWith(RobolectricTestRunner::class)
class ProfileScreenContentScreensTest {
    @get:Rule
    val app = AppRule()

    private fun present(text: String) = app.compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Presses [digit] while the PIN screen asks for [titles]. */
    private fun type(digit: String, vararg titles: String) {
        while (titles.any(::present)) {
            app.compose.onAllNodesWithText(digit).onFirst().performClick()
            app.compose.waitForIdle()
        }
    }

    @Test
    fun changesThePasswordAndSetsAndRemovesThePin() {
        app.backend.store.addAccount("anna", "secret1")
        app.signIn("anna")
        app.open("profileChangePassword")
        app.awaitText("Текущий пароль")
        val fields = app.compose.onAllNodes(hasSetTextAction())
        listOf("secret1", "secret2", "secret2").forEachIndexed { i, text -> fields[i].performTextInput(text) }
        app.tap("Сохранить")
        app.await { app.backend.store.passwords["anna"] == "secret2" }
        app.await { app.compose.activity.appNavController.currentRoute != "profileChangePassword" }

        app.open("profileSetPassCode")
        app.awaitText("Придумайте код")
        type("1", "Придумайте код", "Повторите код")
        app.open("profileSecurity")
        app.tap("Сменить код-пароль")
        app.awaitText("Введите текущий код")
        type("1", "Введите текущий код")
        type("2", "Придумайте код", "Повторите код")
        app.await { app.compose.activity.appNavController.currentRoute == "profileSecurity" }
        assert((app.compose.activity.application as MainApplication).singletonComponent.passcodeRepository.check("2222"))

        app.open("profileRemovePassCode")
        app.awaitText("Введите текущий код")
        type("2", "Введите текущий код")
        app.open("profileSecurity")
        app.awaitText("Сменить пароль")
        assert(!present("Сменить код-пароль"))
    }

    @Test
    fun aDocumentIsListedAndOpensInItsViewer() {
        val s = app.signIn()
        val store = app.backend.store
        synchronized(store) {
            val file = BackendStore.StoredFile(store.newId(), s.userId, "lease.pdf", "file", 3, "files/1", byteArrayOf(1, 2, 3))
            store.files += file
            store.documents += BackendStore.Document(store.newId(), s.userId, "Lease", file.id.toString(), "lease", 0)
        }
        app.open("documents")
        app.tap("Lease")
        val phone = shadowOf(app.compose.activity.application)
        app.await { phone.peekNextStartedActivity() != null }
        assertEquals("content", phone.nextStartedActivity.data?.scheme)
    }
}
