package estate

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** A residential complex on sale; [buildProgress] in per cent. */
data class EstateComplex(val id: Long, val title: String, val address: String, val description: String, val dateEnd: String, val buildProgress: Int, val phone: String)

/** A flat or other object on sale in complex [complexId]. */
data class EstateObject(val id: Long, val complexId: Long, val title: String, val rooms: Int, val area: Double, val price: Double, val floor: Int)

/** One object with its complex, and whether the user keeps it among the favourites. */
data class EstateObjectDetails(val `object`: EstateObject, val complex: EstateComplex, val favorite: Boolean)

data class Developer(val name: String, val description: String, val phone: String, val site: String)

/** The developer's showcase of new buildings. */
interface EstateApi {
    @GET("estate/complexes")
    suspend fun complexes(): Response<List<EstateComplex>>

    @GET("estate/complexes/{id}")
    suspend fun complex(@Path("id") id: Long): Response<EstateComplex>

    @GET("estate/objects")
    suspend fun objects(@Query("complexId") complexId: Long): Response<List<EstateObject>>

    @GET("estate/objects/{id}")
    suspend fun objectDetails(@Path("id") id: Long): Response<EstateObjectDetails>

    /** Adds the object to the favourites or takes it out; answers whether it is one now. */
    @POST("estate/objects/{id}/favorite")
    suspend fun toggleFavorite(@Path("id") id: Long): Response<Boolean>

    @GET("estate/favorites")
    suspend fun favorites(): Response<List<EstateObject>>

    /** Tells the sales office that the user is calling about the object. */
    @POST("estate/objects/{id}/call")
    suspend fun callEvent(@Path("id") id: Long): Response<Boolean>

    @GET("estate/developer")
    suspend fun developer(): Response<Developer>

    /** A request for a tour ("tour") or a reservation ("reserve"). */
    @POST("estate/requests")
    suspend fun request(@Body body: Map<String, String>): Response<Map<String, Any>>
}
