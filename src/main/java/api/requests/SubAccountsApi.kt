/*
 * Declares the Retrofit calls for sub-accounts: a paged list, creating, reading and updating one,
 * and the share requests.
 */
package api.requests

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response
import subaccountmodels.CreateSubAccountBody
import subaccountmodels.SubAccount
import subaccountmodels.SubAccountPage
import subaccountmodels.SubAccountRequest

/** The people the user shares a property with, and the requests to share it. */
interface SubAccountsApi {
    /**
     * Only this list is paged, through the page query.
     */
    @GET("sub-accounts")
    suspend fun loadSubAccounts(@Query("page") page: Int): Response<SubAccountPage>

    /**
     * Create and update send the same CreateSubAccountBody; update also names the sub-account by
     * its id in the path.
     */
    @POST("sub-accounts")
    suspend fun createSubAccount(@Body body: CreateSubAccountBody): Response<SubAccount>

    @GET("sub-accounts/requests")
    suspend fun loadRequests(): Response<List<SubAccountRequest>>

    /**
     * The id fills the path; e.g. 5 gives sub-accounts/5.
     */
    @GET("sub-accounts/{id}")
    suspend fun loadSubAccount(@Path("id") id: Long): Response<SubAccount>

    @PUT("sub-accounts/{id}")
    suspend fun updateSubAccount(@Path("id") id: Long, @Body body: CreateSubAccountBody): Response<SubAccount>
}
