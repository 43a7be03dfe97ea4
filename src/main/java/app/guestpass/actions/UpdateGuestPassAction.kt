/*
 * Updates a guest pass's status and comment for the session user through the repository's API.
 */
package app.guestpass.actions

import app.guestpass.GuestPassRepository
import session.UserSession

class UpdateGuestPassAction(
    private val owner: GuestPassRepository,
    private val status: Int?,
    private val comment: String,
    private val passId: Long?
) {
    /**
     * status and passId may be null and are forwarded as they are, so handling a null pass id is
     * left to the API call.
     */
    suspend fun execute() =
        owner.api().updateGuestPass(
            "northmiza",
            (owner.session() as UserSession).userId(),
            status,
            comment,
            passId
        )
}
