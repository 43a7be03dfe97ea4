package profile

import api.requests.AccountApiHolder
import api.requests.ApiClient
import api.requests.ApiContext
import api.requests.GetVehicleLambda
import api.requests.JoinApartmentApi
import api.requests.ListVehiclesLambda
import api.requests.SubmitDocumentLambda
import api.requests.ApiSettings
import api.requests.AuthApi
import api.requests.ProfileApi
import api.requests.callApi
import apartmentgroups.ApartmentGroups
import joindraft.JoinDraft
import auth.SessionStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.profile.data.entity.response.profile.ProfileInfoApi
import ru.evdalio.profile.data.entity.response.vehicles.VehicleApi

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

    private fun session() = sessions.session() ?: throw IllegalStateException("not signed in")

    suspend fun loadVehicles(): NetworkApiResult<List<VehicleApi>> =
        callApi { ListVehiclesLambda(AccountApiHolder(session()), session().userId())() }

    suspend fun loadVehicle(id: Long): NetworkApiResult<VehicleApi> = callApi { GetVehicleLambda(AccountApiHolder(session()), id)() }

    /** Adds a vehicle, or changes the one with [id]; [name] is make and model ("Лада Веста"). */
    suspend fun saveVehicle(id: Long?, name: String, number: String): NetworkApiResult<VehicleApi> {
        val brand = name.trim().substringBefore(' ')
        val model = name.trim().substringAfter(' ', "")
        return callApi { SubmitDocumentLambda(ApiContext(session()), id?.toString() ?: "", number.trim(), brand, model, "", "", "")() }
    }

    private val joinApi = ApiClient.create(JoinApartmentApi::class.java) { sessions.session() }

    /** What the join screens have chosen so far. */
    var joinDraft = JoinDraft()

    suspend fun loadJoinTypes() = callApi { joinApi.loadJoinTypes() }

    suspend fun loadCities() = callApi { joinApi.loadCities() }

    suspend fun loadComplexes(cityId: Long) = callApi { joinApi.loadComplexes(cityId) }

    suspend fun loadObjects(buildingId: Long, type: String) = callApi { joinApi.loadObjects(buildingId, type) }

    suspend fun findObjectByCode(code: String) = callApi { joinApi.findObjectByCode(code) }

    /** Asks to join the drafted object as [status] under the given name. */
    suspend fun joinApartment(lastName: String, firstName: String, middleName: String, status: String) = callApi {
        joinApi.join(mapOf(
            "objectId" to joinDraft.objectId.toString(), "lastName" to lastName.trim(), "firstName" to firstName.trim(),
            "middleName" to middleName.trim(), "userStatus" to status,
        ))
    }
}
