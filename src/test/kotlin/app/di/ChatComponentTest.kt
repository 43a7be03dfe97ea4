/*
 * Checks that the singleton component held by MainApplication is the app's chat entry point, and
 * that MainActivity's chat list loads channels from a chat stub server. The server gets a
 * resident, a manager and two channels. Its URL goes into the chat preferences, and the resident's
 * token goes into the chat database before any screen starts. The activity is then built. Its
 * ChatsListViewModel loads while the main looper is pumped, and the test checks both the loaded
 * titles and the search filter.
 */
package app.di

import android.content.Context
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.EntryPoints
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.SocketTokenDbEntity
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepoImpl
import ru.evdalio.chats.features.chatsList.viewModel.ChatsListViewModel
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import stubs.chat.ChatStubServer

/** The app's generated component, as MainApplication creates it, against the chat backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatComponentTest {

    @Test
    fun mainActivityGetsTheChatListOverTheAppComponent() = ChatStubServer().start().use { server ->
        val me = server.addUser("Resident", "resident-token")
        // Both channels include the resident, so both must appear in the resident's list whatever
        // their other members.
        server.addChannel("Managing company", me, server.addUser("Manager", "manager-token"))
        server.addChannel("Neighbours", me)
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // commit() writes synchronously, so the base URL is stored before the component and the
        // view model read it.
        app.getSharedPreferences(ChatBridgeRepoImpl.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(ChatBridgeRepoImpl.KEY_BASE_URL, server.url).commit()
        val component = app.singletonComponent.chatComponent
        // The app's entry point is that component; its scoped bindings are made once.
        assertSame(component, EntryPoints.get(app, SingletonEntryPoint::class.java))
        // Two gets return one instance, so the database provider is scoped and shared by
        // everything in the component.
        assertSame(component.chatDbProvider.get(), component.chatDbProvider.get())
        // Runs on IO and blocks until the insert is done, so the token row exists before the
        // activity loads anything.
        runBlocking(Dispatchers.IO) {
            (component.chatDbProvider.get() as ChatDb).socketTokenDao().insert(SocketTokenDbEntity(token = "resident-token"))
        }

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[ChatsListViewModel::class.java]
        viewModel.load()
        // Loading finishes off the main thread and posts back to it, so each round idles the main
        // looper and sleeps 10 ms, for at most 5,000 ms; a load still running then fails on the
        // channel assertion.
        val end = System.currentTimeMillis() + 5_000
        while (viewModel.state.value.isLoading && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(setOf("Managing company", "Neighbours"), viewModel.state.value.channels.map { it.title }.toSet())
        // The query has a leading space and lower case, yet only "Neighbours" stays visible: the
        // filter trims the query and ignores case.
        viewModel.onSearchQueryChanged(" neigh")
        assertEquals(listOf("Neighbours"), viewModel.state.value.visibleChannels.map { it.title })
    }
}
