package chat

/** What the chat's input bar holds: the typed text and whether files are attached. */
data class ChatInput(val text: String, val hasAttachments: Boolean)
