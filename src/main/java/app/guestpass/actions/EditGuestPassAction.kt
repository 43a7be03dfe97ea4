/*
 * Edits a guest pass by sending a copy of the caller's request to the repository's API.
 */
package app.guestpass.actions

import app.guestpass.GuestPassRepository
import session.UserSession
import ru.evdalio.guestPasses.data.entity.request.GuestPassEditRequestApi

class EditGuestPassAction(
    private val owner: GuestPassRepository,
    private val request: GuestPassEditRequestApi
) {
    /**
     * copy overrides clientServer and userId, so these always come from here and the session, not
     * from the caller.
     */
    suspend fun execute() =
        owner.api().editGuestPass(
            request.copy(
                clientServer = "northmiza",
                userId = (owner.session() as UserSession).userId()
            )
        )
}
