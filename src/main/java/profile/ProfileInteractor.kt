package profile

import api.requests.ApiClient
import api.requests.ApiSettings
import api.requests.AuthApi
import api.requests.ProfileApi
import api.requests.callApi
import apartmentgroups.ApartmentGroups
import auth.SessionStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.profile.data.entity.response.profile.ProfileInfoApi

/** The signed-in user's profile. */
class ProfileInteractor(val sessions: SessionStorage) {
    private val authApi = ApiClient.create(AuthApi::class.java) { sessions.session() }
    private val profileApi = ApiClient.create(ProfileApi::class.java) { sessions.session() }

    /** "resident" or "employee"; null when the server could not say. */
    suspend fun loadProfileType(): String? =
        (callApi { authApi.loadProfileType() } as? NetworkApiResult.Success)?.data?.get("type")

    /** One answer: the profile as the server has it. */
    fun profileFlow(): Flow<NetworkApiResult<ProfileInfoApi>> = flow { emit(callApi { profileApi.loadProfile(ApiSettings.appName) }) }

    fun isAuthUser(): Flow<Boolean> = flowOf(sessions.session() != null)

    suspend fun loadApartments(): NetworkApiResult<ApartmentGroups> = callApi { profileApi.loadApartments() }

    /** Makes the property named by [lc] and [apartmentId] the active one. */
    suspend fun selectApartment(lc: String, apartmentId: String) =
        callApi { profileApi.selectApartment(mapOf("lc" to lc, "apartmentId" to apartmentId)) }
}
