/*
 * Declares the Retrofit calls for the user's profile, the employee's company, the target options,
 * and the properties with the active one. The first three calls pass vk as a query, while the
 * apartment calls send no query of their own.
 */
package api.requests

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import apartmentgroups.ApartmentGroups
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.company.CompanyInfoApi
import ru.evdalio.profile.data.entity.response.profile.ProfileInfoApi
import ru.evdalio.profile.data.entity.response.targets.TargetSetOptionsBody

/** The signed-in user's profile. */
interface ProfileApi {
    /**
     * Uses the same path, query and result type as ApiService.fetchUser.
     */
    @GET("profile")
    suspend fun loadProfile(@Query("vk") vk: String): Response<ProfileInfoApi>

    /** The company that the employee works for. */
    @GET("profile/company")
    suspend fun loadCompany(
        @Query("vk") vk: String,
        @Query("employeeId") employeeId: String,
    ): Response<CompanyInfoApi>

    /**
     * Sends the options as the body and answers with a ProfileInfoApi.
     */
    @PUT("profile/targets")
    suspend fun setTargetOptions(
        @Query("vk") vk: String,
        @Body options: TargetSetOptionsBody,
    ): Response<ProfileInfoApi>

    /** The user's properties and the one chosen as active. */
    @GET("profile/apartments")
    suspend fun loadApartments(): Response<ApartmentGroups>

    /**
     * Shares this path with selectApartment; both exchange a plain string map.
     */
    @GET("profile/apartment")
    suspend fun loadActiveApartment(): Response<Map<String, String>>

    /**
     * Sends the choice as a string map; loadActiveApartment reads the same path back.
     */
    @PUT("profile/apartment")
    suspend fun selectApartment(@Body body: Map<String, String>): Response<Map<String, String>>
}
