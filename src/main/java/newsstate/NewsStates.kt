/*
 * These are the news screens' states. An opened item is loading, loaded with its News, or an error
 * with its text, and each list screen holds its list with loading flags.
 */
package newsstate

import newsdomain.News

sealed interface CurrentNewsAnnouncementUIState

data object CurrentNewsLoading : CurrentNewsAnnouncementUIState

data class CurrentNewsLoaded(val news: News) : CurrentNewsAnnouncementUIState

data class CurrentNewsError(val message: String) : CurrentNewsAnnouncementUIState

data class NewsUiState(val news: List<News>?, val isLoading: Boolean, val isRefreshing: Boolean)

data class AnnouncementsUiState(val announcements: List<News>? = null, val isLoading: Boolean = false)
