/*
 * Builds a ChatSettingsViewModel from use cases wired to the repositories of one ChatTestGraph,
 * loads a channel through ChatSettingsLoader, and then saves settings twice. The first save uses
 * an image file that exists; the second uses a path that was never written. Each step is checked
 * against the view model's uiState, and the failure is checked against the first value of its
 * events flow.
 */
package chatsettings.jobs

import android.net.Uri
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.evdalio.chats.chatlibsdk.ChatTestGraph
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.ChangeChannelImageUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.ChangeChannelNotificationTypeUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.channel.ChangeChannelTitleUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.channellist.LoadChannelInfoUseCase
import ru.evdalio.chats.chatlibsdk.domain.interactor.message.UploadFileUseCase
import ru.evdalio.chats.features.chatSettings.viewModel.ChatSettingsViewModel
import ru.evdalio.ujin20.R
import uitext.ResourceId

/** Loading and saving a chat's settings (its image and title) against the chat backend stand-in. */
@RunWith(RobolectricTestRunner::class)
class ChatSettingsJobsTest {

    /**
     * JUnit builds a new instance for each test method, so every test gets its own graph, and
     * tearDown closes it.
     */
    private val chat = ChatTestGraph()

    @After
    fun tearDown() = chat.close()

    @Test
    fun settingsAreLoadedAndSavedAndAFailedSaveIsReported() = runBlocking {
        chat.auth("resident-token")
        val viewModel = ChatSettingsViewModel(
            LoadChannelInfoUseCase(chat.channelListRepo),
            UploadFileUseCase(chat.context, chat.fileRepo),
            ChangeChannelImageUseCase(chat.channelRepo),
            ChangeChannelTitleUseCase(chat.channelRepo),
            ChangeChannelNotificationTypeUseCase(chat.channelRepo),
        )
        // The loader is called as a function with runBlocking's scope, and the assertions right
        // after it expect the channel's title and admin flag to be in uiState already.
        ChatSettingsLoader(viewModel, chat.channel.toString(), null)(this)
        assertEquals("Managing company", viewModel.uiState.value.title)
        assertTrue(viewModel.uiState.value.isAdmin)

        // Two bytes are enough because the file only has to exist and be readable for the upload.
        val image = File(chat.context.cacheDir, "house.png").apply { writeBytes(byteArrayOf(7, 7)) }
        viewModel.saveChatSettings(Uri.fromFile(image), "Our house")
        assertEquals("Our house", viewModel.uiState.value.title)
        // The avatar URL comes back from the graph's server, so it starts with that server's url.
        assertTrue(viewModel.uiState.value.avatarUrl!!.startsWith(chat.server.url))

        // missing.png is never written, so the save fails. The view model then emits the failure
        // string resource and keeps the title from the earlier successful save instead of using
        // "Other".
        viewModel.saveChatSettings(Uri.fromFile(File(image.parent, "missing.png")), "Other")
        assertEquals(ResourceId(R.string.chats_change_settings_fail), viewModel.events.first())
        assertEquals("Our house", viewModel.uiState.value.title)
    }
}
