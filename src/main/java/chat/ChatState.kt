package chat

import ru.evdalio.chats.chatlibsdk.domain.model.message.MessageModel

/**
 * One chat: its title, the messages shown (newest last) and the text being typed. A long tap
 * selects a message ([isEditMode], [selectedMessageId]) for deletion.
 */
data class ChatState(
    val title: String = "",
    val messages: List<MessageModel> = emptyList(),
    val text: String = "",
    val isLoading: Boolean = false,
    val isSending: Boolean = false,
    val isEditMode: Boolean = false,
    val selectedMessageId: Int? = null,
    val errorMessage: String? = null,
)
