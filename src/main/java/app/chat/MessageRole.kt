package app.chat

/** Who a chat message comes from; handed to the chat route to open the chat with the assistant. */
enum class MessageRole { User, Assistant }
