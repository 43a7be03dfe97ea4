/*
 * Revokes one guest pass by id for the session user through the repository's API.
 */
package app.guestpass.actions

import app.guestpass.GuestPassRepository
import session.UserSession

class RevokeGuestPassAction(
    private val owner: GuestPassRepository,
    private val passId: Long
) {
    /**
     * The session user's id is read at each call, not when the action is built.
     */
    suspend fun execute() =
        owner.api().revokeGuestPass(
            "northmiza",
            (owner.session() as UserSession).userId(),
            passId
        )
}
