/*
 * Gets ChatSettingsViewModel from MainActivity through ViewModelProvider, so the application's
 * injected factory and chat component build it, and points that component at a ChatStubServer. The
 * server URL goes into the bridge's shared preferences and the socket token into the chat database
 * before the activity starts. The test then checks that nothing is sent before the settings load.
 * After loading, both an image upload and a new title must reach the channel.
 */
package ru.evdalio.chats.features.chatSettings.viewModel

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.evdalio.chats.chatlibsdk.data.base.db.ChatDb
import ru.evdalio.chats.chatlibsdk.data.base.db.entity.SocketTokenDbEntity
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepoImpl
import ru.evdalio.ujin20.MainApplication
import ru.evdalio.ujin20.feature.main.MainActivity
import stubs.chat.ChatStubServer

/** Changing a chat's image and title from the settings view model that MainActivity's factory builds. */
@RunWith(RobolectricTestRunner::class)
class ChatSettingsViewModelTest {

    /**
     * use closes the server when the block ends, whether it passes or throws.
     */
    @Test
    fun uploadedImageAndNewTitleReachTheChat() = ChatStubServer().start().use { server ->
        val me = server.addUser("Resident", "resident-token")
        // The channel is shared by the resident and a neighbour created inline.
        val channel = server.addChannel("Neighbours", me, server.addUser("Neighbour", "neighbour-token"))
        val app = ApplicationProvider.getApplicationContext<MainApplication>()
        // commit writes synchronously, so the URL is stored before anything in the component can
        // read it.
        app.getSharedPreferences(ChatBridgeRepoImpl.PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(ChatBridgeRepoImpl.KEY_BASE_URL, server.url).commit()
        val component = app.singletonComponent.chatComponent
        // The insert runs off the main thread, where Room by default rejects queries.
        runBlocking(Dispatchers.IO) {
            (component.chatDbProvider.get() as ChatDb).socketTokenDao().insert(SocketTokenDbEntity(token = "resident-token"))
        }
        // setup() takes the activity through create, start and resume, so its view model factory
        // is ready.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val viewModel = ViewModelProvider(activity)[ChatSettingsViewModel::class.java]
        val image = Uri.fromFile(File(app.cacheDir, "avatar.png").apply { writeBytes(byteArrayOf(1, 2, 3)) })

        // Not loaded yet: nothing is sent.
        assertFalse(runBlocking { viewModel.updateSettings(image, "Our house") })
        runBlocking { viewModel.loadSettings(channel.toString()) }
        assertEquals("Neighbours", viewModel.uiState.value.title)
        assertTrue(runBlocking { viewModel.updateSettings(image, "Our house") })
        assertEquals("Our house", viewModel.uiState.value.title)
        // The avatar URL points under the server's files path, showing the image was uploaded to
        // it.
        assertTrue(viewModel.uiState.value.avatarUrl!!.startsWith("${server.url}api/files/"))
    }
}
