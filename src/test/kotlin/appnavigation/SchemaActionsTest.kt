package appnavigation

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.evdalio.mainScreen.data.entity.SchemaActionApi
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionType
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionValue
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.HttpCallRequest

class SchemaActionsTest {
    @Test
    fun readsTheServersActionsAndKeepsThemThroughStorage() {
        val sent = listOf(
            SchemaActionApi("screen", "tickets") to MainScreenSchemaActionDomain(ActionType.SCREEN, ActionValue.Tickets),
            SchemaActionApi("screen", "nowhere") to MainScreenSchemaActionDomain(ActionType.SCREEN, ActionValue.Empty),
            SchemaActionApi("http_call", """{"method":"POST","url":"elevator/call","body":"{}"}""") to
                MainScreenSchemaActionDomain(ActionType.HTTP_CALL, ActionValue.HttpCall(HttpCallRequest("POST", "elevator/call", "{}"))),
            SchemaActionApi("link", """{"link":"app://pay","fallbackUrl":"https://pay.example"}""") to
                MainScreenSchemaActionDomain(ActionType.LINK, ActionValue.DeepLinkCall("app://pay", "https://pay.example")),
            SchemaActionApi("link", "https://example.org") to MainScreenSchemaActionDomain(ActionType.LINK, ActionValue.OpenUrl("https://example.org")),
            SchemaActionApi("pdf", "https://example.org/rules.pdf") to MainScreenSchemaActionDomain(ActionType.PDF, ActionValue.OpenPdf("https://example.org/rules.pdf")),
        )
        for ((api, domain) in sent) {
            assertEquals(domain, api.toSchemaAction())
            assertEquals(domain, domain.toSchemaActionStorage().toSchemaActionFromStorage())
        }
        assertNull(SchemaActionApi("dance", "x").toSchemaAction())
    }
}
