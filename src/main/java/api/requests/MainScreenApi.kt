package api.requests

import favoritetypes.FavoriteItem
import newsdomain.News
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.HTTP
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url
import ru.evdalio.network.entity.response.Response

/** The main screen's favourites and the news. */
interface MainScreenApi {
    @GET("favorites")
    suspend fun loadFavorites(@Query("type") type: String?): Response<List<FavoriteItem>>

    @GET("news/{id}")
    suspend fun loadNews(@Path("id") id: Long): Response<News>

    @POST("news/{id}/read")
    suspend fun markNewsAsRead(@Path("id") id: Long): Response<Boolean>

    // A server-defined request (an HTTP-call button): [url] is relative to the API or absolute.
    @GET
    suspend fun httpGet(@Url url: String): Response<Any>

    @HTTP(method = "POST", hasBody = true)
    suspend fun httpPost(@Url url: String, @Body body: RequestBody): Response<Any>

    @HTTP(method = "PUT", hasBody = true)
    suspend fun httpPut(@Url url: String, @Body body: RequestBody): Response<Any>

    @HTTP(method = "DELETE", hasBody = true)
    suspend fun httpDelete(@Url url: String, @Body body: RequestBody): Response<Any>
}
