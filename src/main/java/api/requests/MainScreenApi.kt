package api.requests

import favoritetypes.FavoriteItem
import newsdomain.News
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** The main screen's favourites and the news. */
interface MainScreenApi {
    @GET("favorites")
    suspend fun loadFavorites(@Query("type") type: String?): Response<List<FavoriteItem>>

    @GET("news/{id}")
    suspend fun loadNews(@Path("id") id: Long): Response<News>

    @POST("news/{id}/read")
    suspend fun markNewsAsRead(@Path("id") id: Long): Response<Boolean>
}
