package navigation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import profile.ProfileInteractor
import ru.evdalio.network.entity.NetworkApiResult

/** Whether the profile allows tickets: it loads and its "tickets" setting is not switched off. */
fun ProfileInteractor.permissionFlow(): Flow<Boolean> =
    profileFlow().map { it is NetworkApiResult.Success && it.data.settings["tickets"] != false }
