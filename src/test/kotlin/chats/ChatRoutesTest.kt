package chats

import android.content.Context
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepoImpl
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.AppRule
import stubs.chat.ChatStubServer

@RunWith(RobolectricTestRunner::class)
class ChatRoutesTest {
    @get:Rule val app = AppRule()

    /**
     * Started for each test instance and closed in stop; the manager is added at once, so it
     * exists for every channel and contact search.
     */
    private val chat = ChatStubServer().start()
    private val manager = chat.addUser("Manager", "manager-token", "+70000000001")

    @After
    fun stop() = chat.close()

    /**
     * The app's chat module pointed at the chat stand-in, and the resident signed in through the app, known to the chat by
     * the backend session's token (added before the main looper runs the app's authorization); returns the resident's id.
     */
    private fun signInToChats(): Int {
        val application = app.compose.activity.application as MainApplication
        // commit writes at once, so the base URL is already there when the chat module reads these
        // preferences.
        application.getSharedPreferences(ChatBridgeRepoImpl.PREFERENCES, Context.MODE_PRIVATE).edit().putString(ChatBridgeRepoImpl.KEY_BASE_URL, chat.url).commit()
        val me = chat.addUser("Resident", app.signIn().token)
        // getCurrentUser is a suspend call, so runBlocking wraps it; the app is ready once it
        // returns a user.
        app.await { runBlocking { application.singletonComponent.chatComponent.createUserRepo().getCurrentUser() } != null }
        return me
    }

    @Test
    fun chatIsOpenedFromTheListAndMessagesAreSentAndDeleted() {
        val me = signInToChats()
        chat.addChannel("Managing company", me, manager)
        chat.addChannel("Neighbours", me)
        app.open("chatsList")
        // Waiting for the second name shows that the list has loaded before the first channel is
        // opened.
        app.awaitText("Neighbours")
        app.tap("Managing company")
        app.awaitText("Настройки чата")
        app.compose.onNode(hasSetTextAction()).performTextInput("Hello")
        app.tap("Отправить")
        // The sent message shows its author's name, so Resident appearing means the message came
        // back from the chat.
        app.awaitText("Resident")
        app.compose.onAllNodesWithText("Hello").onFirst().performClick()
        app.tap("Удалить")
        // Once the message is deleted, no Resident author is left on screen.
        app.await { app.compose.onAllNodesWithText("Resident").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun chatIsCreatedWithATickedContactAndMuted() {
        signInToChats()
        app.open("chatsCreateNew")
        // The first field takes the chat's name, the second searches contacts, where Man finds
        // Manager.
        app.compose.onAllNodes(hasSetTextAction())[0].performTextInput("Lift")
        app.compose.onAllNodes(hasSetTextAction())[1].performTextInput("Man")
        app.awaitText("Manager")
        app.tap("Manager")
        app.tap("Создать")
        app.awaitText("Настройки чата")
        app.tap("Настройки чата")
        app.awaitText("Lift")
        app.awaitText("Отключить уведомления")
        app.tap("Отключить уведомления")
        // The button's label turning to Включить уведомления shows that the mute was applied.
        app.awaitText("Включить уведомления")
    }
}
