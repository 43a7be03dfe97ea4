package api.requests

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query
import ru.evdalio.network.entity.response.Response

/** Sign-in, recovery and registration; the profile type and password change need a session. */
interface AuthApi {
    @POST("auth/login")
    suspend fun login(@Body body: Map<String, String>): Response<AuthSessionApi>

    /** The server sends a new password to the account's phone or e-mail. */
    @POST("auth/recover")
    suspend fun recoverPassword(@Body body: Map<String, String>): Response<Map<String, String>>

    @PUT("auth/password")
    suspend fun changePassword(@Body body: Map<String, String>): Response<Boolean>

    /** Sends a one-time code (type call, sms or email; purpose "register" for a new phone). */
    @POST("auth/code")
    suspend fun sendCode(@Body body: Map<String, String>): Response<Map<String, String>>

    /** Error 429: too many wrong codes, the login must call support (the launch info's phone). */
    @POST("auth/code/confirm")
    suspend fun confirmCode(@Body body: Map<String, String>): Response<AuthSessionApi>

    @GET("profile/type")
    suspend fun loadProfileType(): Response<Map<String, String>>
}

/** The app's launch info and ratings. */
interface LaunchApi {
    @GET("launch/info")
    suspend fun loadLaunchInfo(@Query("app") app: String): Response<LaunchInfoApi>

    @POST("launch/rate")
    suspend fun sendRateUs(@Query("status") status: String): Response<Boolean>
}

data class AuthSessionApi(val token: String, val sessionId: String, val userId: Long, val companyId: String)

data class LaunchInfoApi(
    val termsUrl: String?,
    val privacyUrl: String?,
    val disabled: Boolean,
    val disabledTitle: String?,
    val disabledText: String?,
    val supportPhone: String?,
    val onboarding: List<String>?,
)

/** App-use metrics. */
interface MetricsApi {
    @POST("metrics/open-cycle")
    suspend fun logOpenCycle(): Response<Int>
}
