package userdata

import apartmentgroups.ApartmentProperty
import kotlinx.coroutines.flow.Flow
import userresult.UserResult

/** What is known of the user for the screens; [userState] is whether someone is signed in. */
interface UserStateSource {
    val userState: Flow<Boolean>

    /** The active property's keys; null when none is chosen or the server cannot be reached. */
    suspend fun getUserMeta(): UserMeta?

    /** Whether the active property may be used (false while it awaits verification). */
    val enabled: Flow<Boolean>

    /** The active property's address; null when none is chosen. */
    val address: Flow<String?>

    /** The active property's id; -1 when none is chosen. */
    val selectedId: Flow<Long>

    /** The user's properties. */
    val items: Flow<List<ApartmentProperty>>

    /** Loads the profile and the properties: [userresult.UserMissing] when nobody is signed in. */
    suspend fun loadUser(): UserResult
}

data class UserMeta(val lc: String, val apartmentId: String)
