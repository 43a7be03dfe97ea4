package favorites

import api.requests.ApiClient
import api.requests.MainScreenApi
import api.requests.callApi
import auth.SessionStorage
import favoriteresults.FavoritesLoaded
import favoriteresults.FavoritesResult
import favoriteresults.FavoritesUnavailable
import favoritetypes.PassType
import ru.evdalio.network.entity.NetworkApiResult

/** The user's favourites as the server keeps them. */
class FavoritesInteractor(sessions: SessionStorage) {
    private val api = ApiClient.create(MainScreenApi::class.java) { sessions.session() }

    /** The favourites of [type], or of every type when null. */
    suspend fun getFavorites(type: PassType?): FavoritesResult =
        when (val result = callApi { api.loadFavorites(type?.name) }) {
            is NetworkApiResult.Success -> FavoritesLoaded(result.data)
            else -> FavoritesUnavailable
        }
}
