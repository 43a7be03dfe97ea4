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

/** The services screen: its background image for each theme, whether it offers onboarding, its sections. */
data class ServicesApi(val backgroundLight: String?, val backgroundDark: String?, val showOnboarding: Boolean?, val services: List<ServiceApi>?)

/** A section of the services grid: it opens [route], or while not [available] tells [message]. */
data class ServiceApi(val id: String, val title: String, val icon: String?, val route: String?, val available: Boolean?, val message: String?)

/** The main screen's favourites, the services and the news. */
interface MainScreenApi {
    @GET("favorites")
    suspend fun loadFavorites(@Query("type") type: String?): Response<List<FavoriteItem>>

    @GET("services")
    suspend fun loadServices(): Response<ServicesApi>

    /** The news feed ("news") or the building's announcements ("announcements"), newest first. */
    @GET("news")
    suspend fun loadNewsList(@Query("kind") kind: String): Response<List<News>>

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
