package userdata

import kotlinx.coroutines.flow.Flow

/** What is known of the user for the screens; [userState] is whether someone is signed in. */
interface UserStateSource {
    val userState: Flow<Boolean>

    /** The active property's keys; null when none is chosen or the server cannot be reached. */
    suspend fun getUserMeta(): UserMeta?
}

data class UserMeta(val lc: String, val apartmentId: String)
