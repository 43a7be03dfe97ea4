package user

import auth.SessionStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import api.requests.ApiClient
import api.requests.ProfileApi
import api.requests.callApi
import ru.evdalio.network.entity.NetworkApiResult
import userdata.UserMeta
import userdata.UserStateSource

/** The signed-in user, followed from the saved session. */
class UserInteractor(val sessions: SessionStorage) : UserStateSource {
    override val userState: Flow<Boolean> = sessions.flow.map { it != null }

    private val profileApi = ApiClient.create(ProfileApi::class.java) { sessions.session() }

    override suspend fun getUserMeta(): UserMeta? =
        ((callApi { profileApi.loadActiveApartment() } as? NetworkApiResult.Success)?.data)
            ?.let { UserMeta(it["lc"] ?: "", it["apartmentId"] ?: "") }?.takeIf { it.lc.isNotEmpty() }
}
