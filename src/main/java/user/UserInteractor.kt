package user

import apartmentgroups.ApartmentProperty
import auth.SessionStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.map
import api.requests.ApiClient
import api.requests.ApiSettings
import api.requests.ProfileApi
import api.requests.callApi
import ru.evdalio.network.entity.NetworkApiResult
import userdata.UserMeta
import userdata.UserStateSource
import userresult.UserLoadFailed
import userresult.UserLoaded
import userresult.UserMissing
import userresult.UserProfile
import userresult.UserResult

/**
 * The signed-in user, followed from the saved session. The properties ([properties]), the active
 * one's keys ([active]), the active property joined from both ([current]) and whether it may be used
 * ([usable]) are kept up to date by the usertasks observers while the user widget runs.
 */
class UserInteractor(val sessions: SessionStorage) : UserStateSource {
    override val userState: Flow<Boolean> = sessions.flow.map { it != null }

    private val profileApi = ApiClient.create(ProfileApi::class.java) { sessions.session() }

    val properties = MutableStateFlow<List<ApartmentProperty>>(emptyList())
    val active = MutableStateFlow<UserMeta?>(null)
    val current = MutableStateFlow<ApartmentProperty?>(null)
    val usable = MutableStateFlow(true)

    override val enabled: Flow<Boolean> = usable
    override val address: Flow<String?> = current.map { it?.address }
    override val selectedId: Flow<Long> = current.map { it?.id ?: -1L }
    override val items: Flow<List<ApartmentProperty>> = properties

    override suspend fun getUserMeta(): UserMeta? =
        ((callApi { profileApi.loadActiveApartment() } as? NetworkApiResult.Success)?.data)
            ?.let { UserMeta(it["lc"] ?: "", it["apartmentId"] ?: "") }?.takeIf { it.lc.isNotEmpty() }

    /** Reloads the property list; on failure the last one stays. */
    suspend fun refreshProperties(): NetworkApiResult<*> =
        callApi { profileApi.loadApartments() }.also { if (it is NetworkApiResult.Success) properties.value = it.data.groups.flatMap { g -> g.properties } }

    override suspend fun loadUser(): UserResult {
        if (sessions.session() == null) {
            properties.value = emptyList()
            active.value = null
            return UserMissing
        }
        val profile = callApi { profileApi.loadProfile(ApiSettings.appName) }
        if (profile !is NetworkApiResult.Success) return UserLoadFailed(profile)
        val list = refreshProperties()
        if (list !is NetworkApiResult.Success) return UserLoadFailed(list)
        active.value = getUserMeta()
        return UserLoaded(UserProfile(activeOf(properties.value, active.value), profile.data.avatarUrl))
    }

    companion object {
        /** The property whose keys are [keys]; null when none matches. */
        fun activeOf(list: List<ApartmentProperty>, keys: UserMeta?): ApartmentProperty? =
            list.firstOrNull { keys != null && it.lc == keys.lc && it.apartmentId == keys.apartmentId }
    }
}
