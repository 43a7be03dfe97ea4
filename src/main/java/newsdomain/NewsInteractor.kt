package newsdomain

import api.requests.ApiClient
import api.requests.MainScreenApi
import api.requests.callApi
import auth.SessionStorage

/** One news item; [isNew] while the user has not read it. */
data class News(val id: Long, val title: String, val text: String, val isNew: Boolean)

class NewsInteractor(sessions: SessionStorage) {
    private val api = ApiClient.create(MainScreenApi::class.java) { sessions.session() }

    suspend fun loadNews(id: Long) = callApi { api.loadNews(id) }

    suspend fun loadNewsList() = callApi { api.loadNewsList("news") }

    suspend fun markNewsAsRead(id: Long) = callApi { api.markNewsAsRead(id) }
}

/** The announcements (news of the user's building). */
class AnnouncementsInteractor(val sessions: SessionStorage) {
    private val api = ApiClient.create(MainScreenApi::class.java) { sessions.session() }

    suspend fun loadAnnouncements() = callApi { api.loadNewsList("announcements") }
}
