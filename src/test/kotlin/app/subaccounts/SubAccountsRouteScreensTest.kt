package app.subaccounts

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
import stubs.backend.SubAccountRoutes

/** The sub-accounts' routes: add one with restricted rules, find it in the list, open its card. */
@RunWith(RobolectricTestRunner::class)
class SubAccountsRouteScreensTest {
    @get:Rule
    val app = AppRule()

    @Test
    fun addsASubAccountAndOpensItsCard() {
        app.signIn()
        app.open("profileSubAccountsList")
        app.awaitText("Добавить пользователя")
        app.compose.onNodeWithText("Добавить пользователя").performClick()
        app.awaitText("Права доступа")
        app.compose.onNodeWithText("Права доступа").performClick()
        app.awaitText("Ограниченный доступ")
        app.compose.onNodeWithText("Ограниченный доступ").performClick()
        app.awaitText("Фамилия")
        val fields = app.compose.onAllNodes(hasSetTextAction())
        listOf("Петров", "Иван", "Ильич", "89123456789", "01.01.2026", "31.12.2026").forEachIndexed { i, text -> fields[i].performTextInput(text) }
        app.compose.onNodeWithText("Сохранить").performClick()
        app.awaitText("Петров Иван Ильич")
        assertEquals("Restricted", SubAccountRoutes.data(app.backend.store).subAccounts.single().rules)

        app.compose.onNodeWithText("Петров Иван Ильич").performClick()
        app.awaitText("01.01.2026 – 31.12.2026")
    }
}
