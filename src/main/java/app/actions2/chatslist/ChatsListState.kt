package app.actions2.chatslist

import ru.evdalio.chats.chatlibsdk.domain.model.channel.ChannelModel

/** The chats list: the user's channels, and the search query that narrows them down by title. */
data class ChatsListState(
    val channels: List<ChannelModel> = emptyList(),
    val searchQuery: String = "",
    val isLoading: Boolean = false,
    val errorMessage: String? = null,
) {
    /** The channels the list shows: those whose title holds the query, pinned ones first. */
    val visibleChannels: List<ChannelModel>
        get() = channels.filter { it.title.contains(searchQuery.trim(), ignoreCase = true) }
            .sortedByDescending { it.isPinned }
}
