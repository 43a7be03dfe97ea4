package app.company

import retrofit2.http.GET
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import ru.evdalio.profile.data.entity.response.company.CompanyInfoApi

/** The managing company of the user. */
interface ManagementCompanyApi {
    /** The user's own company. */
    @GET("management-company")
    suspend fun loadCompany(@Query("vk") vk: String): Response<CompanyInfoApi>

    /** The first company registered, for users who belong to none. */
    @GET("management-company/fallback")
    suspend fun loadCompanyFallback(@Query("vk") vk: String): Response<CompanyInfoApi>
}
