package api.requests

import app.profile.domain.ProfileBuildingsCitiesListDomain
import app.profile.domain.ProfileBuildingsComplexesSearchDomain
import app.profile.domain.ProfileJoinTypesDomain
import app.profile.domain.ProfileObjectInBuildingDomain
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** Joining a property: the ways to join, the buildings directory, and the join request itself. */
interface JoinApartmentApi {
    @GET("join/types")
    suspend fun loadJoinTypes(): Response<ProfileJoinTypesDomain>

    @GET("join/cities")
    suspend fun loadCities(): Response<ProfileBuildingsCitiesListDomain>

    /** The city's residential complexes, each with its buildings. */
    @GET("join/complexes")
    suspend fun loadComplexes(@Query("cityId") cityId: Long): Response<ProfileBuildingsComplexesSearchDomain>

    /** The building's objects (flats, parking places …) of [type]. */
    @GET("join/objects")
    suspend fun loadObjects(@Query("buildingId") buildingId: Long, @Query("type") type: String): Response<List<ProfileObjectInBuildingDomain>>

    /** Asks to join the object; the property waits for the managing company's check. */
    @POST("join")
    suspend fun join(@Body body: Map<String, String>): Response<Map<String, Any>>

    /** The object whose QR sticker carries [code]. */
    @GET("join/qr")
    suspend fun findObjectByCode(@Query("code") code: String): Response<ProfileObjectInBuildingDomain>
}
