package api.requests

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.PUT
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.company.CompanyInfoApi
import ru.evdalio.profile.data.entity.response.profile.ProfileInfoApi
import ru.evdalio.profile.data.entity.response.targets.TargetSetOptionsBody

/** The signed-in user's profile. */
interface ProfileApi {
    @GET("profile")
    suspend fun loadProfile(@Query("vk") vk: String): Response<ProfileInfoApi>

    /** The company that the employee works for. */
    @GET("profile/company")
    suspend fun loadCompany(
        @Query("vk") vk: String,
        @Query("employeeId") employeeId: String,
    ): Response<CompanyInfoApi>

    @PUT("profile/targets")
    suspend fun setTargetOptions(
        @Query("vk") vk: String,
        @Body options: TargetSetOptionsBody,
    ): Response<ProfileInfoApi>
}
