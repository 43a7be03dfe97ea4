package chatauth

import javax.inject.Inject
import kotlinx.coroutines.flow.first
import ru.evdalio.chats.chatlibsdk.data.repository.user.ChatBridgeRepo

/** Lets features outside the chat wait for the chat session before they use it (e.g. uploads). */
class ChatsAuthFacade @Inject constructor(private val chatBridgeRepo: ChatBridgeRepo) {

    /** Suspends until the chat session is authorized; callers bound the wait with a timeout. */
    suspend fun awaitAuthorized(): Boolean = chatBridgeRepo.isAuthorized.first { it }
}
