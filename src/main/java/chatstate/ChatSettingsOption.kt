package chatstate

/** What the chat settings screen is busy with: nothing, or loading the chat. */
enum class ChatSettingsOption {
    NONE,
    LOADING,
}
