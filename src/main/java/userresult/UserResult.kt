package userresult

import apartmentgroups.ApartmentProperty
import ru.evdalio.network.entity.NetworkApiResult

/** The outcome of loading the signed-in user (userdata.UserStateSource.loadUser). */
sealed interface UserResult

/** The user with the active property ([apartment], null when none is chosen). */
data class UserProfile(val apartment: ApartmentProperty?, val avatarUrl: String?)

data class UserLoaded(val user: UserProfile) : UserResult

/** Nobody is signed in. */
data object UserMissing : UserResult

/** The server could not be reached or refused the request. */
data class UserLoadFailed(val result: NetworkApiResult<*>) : UserResult
