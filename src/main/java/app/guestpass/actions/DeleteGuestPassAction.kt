/*
 * Deletes a guest pass by sending a copy of the caller's request to the repository's API.
 */
package app.guestpass.actions

import app.guestpass.GuestPassRepository
import session.UserSession
import ru.evdalio.guestPasses.data.entity.request.GuestPassDeleteRequestApi

class DeleteGuestPassAction(
    private val owner: GuestPassRepository,
    private val request: GuestPassDeleteRequestApi
) {
    /**
     * copy replaces clientServer and userId with the fixed value and the session user's id, so
     * anything the caller put there is ignored and the original request is left as it was.
     */
    suspend fun execute() =
        owner.api().deleteGuestPass(
            request.copy(
                clientServer = "northmiza",
                userId = (owner.session() as UserSession).userId()
            )
        )
}
