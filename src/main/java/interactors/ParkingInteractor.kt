/*
 * Wraps the parking API for the signed-in user. loadPlaces and attach each send one request
 * through a lambda built from a fresh account holder. loadInfo chains several calls in order: the
 * profile, then the vehicles of that profile's user, then the residents, then one place lookup per
 * occupied place. It turns them into a single result that fails only when the profile or the
 * vehicle list fails.
 */
package interactors

import api.requests.AccountApiHolder
import api.requests.ApiClient
import api.requests.ApiSettings
import api.requests.AttachParkingLambda
import api.requests.ListVehiclesLambda
import api.requests.LoadParkingLambda
import api.requests.ProfileApi
import api.requests.SubAccountsApi
import api.requests.callApi
import auth.SessionStorage
import parkinginfo.ParkingInfoResult
import parkinginfo.ParkingProfile
import parkinginfo.ResidentLink
import parkinginfo.VehicleGroup
import profiles.ScheduleStatus
import ru.evdalio.network.entity.NetworkApiResult
import ru.evdalio.profile.data.entity.response.parking.AttachVehicleParkingBody

/** The user's parking places and the vehicles and residents let onto them. */
class ParkingInteractor(val sessions: SessionStorage) {
    private val profileApi = ApiClient.create(ProfileApi::class.java) { sessions.session() }
    private val subAccountsApi = ApiClient.create(SubAccountsApi::class.java) { sessions.session() }

    /**
     * A new holder is built for every request from the current session, and it throws
     * IllegalStateException when no one is signed in.
     */
    private fun holder() = AccountApiHolder(sessions.session() ?: throw IllegalStateException("not signed in"))

    /** The places [vehicleId] may take: the free ones and its own. */
    suspend fun loadPlaces(vehicleId: Long) = callApi { LoadParkingLambda(holder(), vehicleId.toString())() }

    /** Puts the vehicle on the place, freeing the one it had. */
    suspend fun attach(vehicleId: Long, parkingId: Long) = callApi { AttachParkingLambda(holder(), AttachVehicleParkingBody(vehicleId, parkingId))() }

    /** The user, the people they share the property with, and a group per place the user's vehicles stand on. */
    suspend fun loadInfo(): NetworkApiResult<ParkingInfoResult> {
        // The profile is required, so either kind of failure ends loadInfo with that same result.
        // On success the user becomes an active profile marked as the user, and this profile heads
        // every group.
        val me = when (val r = callApi { profileApi.loadProfile(ApiSettings.appName) }) {
            is NetworkApiResult.Success -> ParkingProfile(r.data.userId, r.data.login, ScheduleStatus.User, isActive = true)
            is NetworkApiResult.Failure -> return r
            is NetworkApiResult.ExceptionError -> return r
        }
        // This call needs the user's id from the profile, so it must come after it; its failures
        // end loadInfo in the same way.
        val vehicles = when (val r = callApi { ListVehiclesLambda(holder(), me.id)() }) {
            is NetworkApiResult.Success -> r.data
            is NetworkApiResult.Failure -> return r
            is NetworkApiResult.ExceptionError -> return r
        }
        // Residents are best effort: only page 1 is requested, and any non-success gives an empty
        // list rather than failing loadInfo. Trimming the name means a blank surname or name
        // leaves no stray space.
        val residents = (callApi { subAccountsApi.loadSubAccounts(1) } as? NetworkApiResult.Success)?.data?.items.orEmpty()
            .map { ResidentLink("${it.surname} ${it.name}".trim(), it.phone) }
        // Vehicles with no place are dropped. For example, A and B on place 7 and C on none give
        // one group for place 7 holding the user, A and B, and C appears in no group.
        val groups = vehicles.filter { it.parkingId != null }.groupBy { it.parkingId!! }.map { (placeId, parked) ->
            val place = (loadPlaces(parked.first().id) as? NetworkApiResult.Success)?.data?.firstOrNull { it.id == placeId }
            // The title is empty when the places could not be loaded or place 7 was not among
            // them. The count is the number of parked vehicles, as text.
            VehicleGroup(
                place?.title.orEmpty(), parked.size.toString(),
                listOf(me) + parked.map { ParkingProfile(it.id, "${it.brand} ${it.model}".trim(), ScheduleStatus.Vehicle, it.plate, it.color, true) },
            )
        }
        return NetworkApiResult.Success(ParkingInfoResult(me, residents, groups))
    }
}
