/*
 * Checks how server actions and story frames are read from their API shapes and kept through
 * storage. Each pair in sent is read with toSchemaAction, then written with toSchemaActionStorage
 * and read back with toSchemaActionFromStorage, and both must give the same domain action. Story
 * frames follow the same path through toStoryModel and the widget storage, with the button's
 * action carried inside.
 */
package appnavigation

import app.screens2.ComposeScreens.Companion.toStoryModel
import app.screens2.ComposeScreens.Companion.toStoryModelFromStorage
import app.screens2.ComposeScreens.Companion.toWidgetStoriesStorage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import ru.evdalio.mainScreen.data.entity.StoriesButtonApi
import ru.evdalio.mainScreen.data.entity.StoriesImageApi
import ru.evdalio.mainScreen.data.entity.SchemaActionApi
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionType
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionValue
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.HttpCallRequest
import stories.StoryButton
import stories.StoryImage

class SchemaActionsTest {
    @Test
    fun readsTheServersActionsAndKeepsThemThroughStorage() {
        // Each pair holds what the server sends and the domain action it must become.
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
            // Storage must keep every action unchanged, including Empty and the JSON-read ones.
            assertEquals(domain, domain.toSchemaActionStorage().toSchemaActionFromStorage())
        }
        // A type that is not known yields null.
        assertNull(SchemaActionApi("dance", "x").toSchemaAction())
    }

    @Test
    fun storyFramesKeepTheirButtonsActionThroughStorage() {
        val frame = StoriesImageApi("Spring", "Lawns", null, "img://1", StoriesButtonApi("Open", SchemaActionApi("screen", "tickets"))).toStoryModel(true)
        // The third field, null in the answer, becomes 30 in the model, and the flag given to
        // toStoryModel ends up as the frame's last field.
        assertEquals(StoryImage("Spring", "Lawns", 30, "img://1", StoryButton("Open", MainScreenSchemaActionDomain(ActionType.SCREEN, ActionValue.Tickets)), true), frame)
        assertEquals(frame, frame.toWidgetStoriesStorage().toStoryModelFromStorage())
        // A frame sent without a button has a null button, not an empty one.
        assertNull(StoriesImageApi(null, null, 5, null, null).toStoryModel(false).button)
    }
}
