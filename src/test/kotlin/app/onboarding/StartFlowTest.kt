package app.onboarding

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.Lifecycle
import androidx.test.core.app.ActivityScenario
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.AppRule
import ru.evdalio.ujin20.feature.main.MainActivity
import stubs.backend.BackendStore

/** The start as a person goes through it: from the splash to the home, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    @get:Rule
    val app = AppRule()

    private val component get() = (app.compose.activity.application as MainApplication).singletonComponent

    /** Types into the field once it takes text (a sent code disables it until the answer). */
    private fun type(text: String) {
        app.await { app.compose.onAllNodes(hasSetTextAction() and isEnabled()).fetchSemanticsNodes().isNotEmpty() }
        app.compose.onNode(hasSetTextAction()).performTextReplacement(text)
        app.compose.waitForIdle()
    }

    /** Splash (no onboarding pages: skipped) -> start -> login and password -> profile type -> passcode -> property -> home and its tabs; then signing out. */
    @Test
    fun signInWithPasswordToTheHomeAndOut() {
        app.backend.store.addAccount("anna@example.com", "secret1")
        app.tap("Войти")
        type("anna@example.com")
        app.tap("Далее")
        type("wrong")
        app.tap("Войти")
        app.awaitText("wrong login or password")
        type("secret1")
        app.tap("Войти")
        app.tap("Продолжить") // resident, as the server says
        app.awaitText("Придумайте код доступа")
        type("1234")
        app.awaitText("Повторите код доступа")
        type("1234")
        app.awaitText("У вас пока нет объектов")
        assertNotNull(component.sessions.session())
        assertTrue(component.passcodeRepository.check("1234"))
        app.tap("Продолжить")

        // The home: its tabs, each drawing its route.
        app.awaitText("Объект не выбран")
        app.tap("Ещё")
        app.awaitText("Профиль")
        app.tap("Выйти")
        app.awaitText("Зарегистрироваться")
        assertNull(component.sessions.session())
    }

    /** A one-time code by SMS: a wrong one is refused with the server's message, the right one signs in. */
    @Test
    fun signInWithAnSmsCode() {
        app.backend.store.addAccount("+79990001122", "secret1")
        app.tap("Войти")
        type("+79990001122")
        app.tap("Войти по коду")
        app.tap("SMS")
        app.awaitText("Введите код из SMS")
        app.await { app.backend.store.outbox.any { it.first == "+79990001122" } }
        val code = app.backend.store.outbox.last { it.first == "+79990001122" }.second
        app.compose.onNode(isToggleable()).performClick()
        type(if (code == "0000") "1111" else "0000")
        app.tap("Далее")
        app.await { app.backend.store.codes["+79990001122"]?.attemptsLeft == 2 }
        app.await { ShadowToast.getTextOfLatestToast() == "wrong code" }
        type(code)
        app.tap("Далее")
        app.awaitText("Кто вы?")
        assertEquals("+79990001122", app.backend.store.sessions.last().login)
    }

    /** Recovery from the password's screen: a new password goes to the login typed, and signs in. */
    @Test
    fun recoverThePassword() {
        app.backend.store.addAccount("anna@example.com", "old-secret")
        app.tap("Войти")
        type("anna@example.com")
        app.tap("Далее")
        app.tap("Забыли пароль?")
        app.tap("Отправить новый пароль")
        app.awaitText("Новый пароль отправлен на anna@example.com")
        val password = app.backend.store.passwords.getValue("anna@example.com")
        assertEquals(password, app.backend.store.outbox.last().second)
        app.tap("Войти")
        app.tap("Далее")
        type(password)
        app.tap("Войти")
        app.awaitText("Кто вы?")
    }

    /** The agreement before a code login: the button waits for the tick, then come the ways to send the code. */
    @Test
    fun theCodeLoginAgreementLeadsToTheWaysToSendTheCode() {
        app.open("loginPhoneCodeAgreementScreen")
        app.compose.onNode(hasText("Далее") and isEnabled()).assertDoesNotExist()
        app.compose.onNode(isToggleable()).performClick()
        app.tap("Далее")
        app.awaitText("SMS")
    }

    /** The passcode asked at the next start (a new MainActivity): a wrong one counts a try, the right one opens the home. */
    @Test
    fun thePasscodeIsCheckedAtStart() {
        app.signIn()
        app.await { app.compose.activity.appNavController.currentRoute == "preMain" }
        component.passcodeRepository.save("1234")
        app.compose.activityRule.scenario.moveToState(Lifecycle.State.CREATED)
        ActivityScenario.launch(MainActivity::class.java).use {
            app.awaitText("Введите код доступа")
            type("1111")
            app.awaitText("Неверный код. Попыток: 1")
            type("1234")
            app.awaitText("Объект не выбран")
        }
    }

    /** Switched off by the server: the disabled screen shows its texts, and the support phone. */
    @Test
    fun theServerSwitchesTheAppOff() {
        listOf("disabled" to "true", "disabled_title" to "Технические работы", "support_phone" to "+74950000000")
            .forEachIndexed { i, (key, value) -> app.backend.store.config += BackendStore.ConfigEntry(10L + i, "northmiza", key, value, 0) }
        app.open("disabledScreen")
        app.awaitText("Технические работы")
        app.compose.onNodeWithText("Позвонить в поддержку").assertExists()
    }
}
