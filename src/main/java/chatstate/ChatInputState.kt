package chatstate

/** Whether the chat's input bar has something to send. */
interface ChatInputState
