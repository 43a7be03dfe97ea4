package user

import auth.SessionStorage
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import userdata.UserStateSource

/** The signed-in user, followed from the saved session. */
class UserInteractor(val sessions: SessionStorage) : UserStateSource {
    override val userState: Flow<Boolean> = sessions.flow.map { it != null }
}
