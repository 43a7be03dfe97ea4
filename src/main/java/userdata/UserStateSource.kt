package userdata

import kotlinx.coroutines.flow.Flow

/** What is known of the user for the screens; [userState] is whether someone is signed in. */
interface UserStateSource {
    val userState: Flow<Boolean>
}
