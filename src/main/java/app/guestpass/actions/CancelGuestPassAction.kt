/*
 * Cancels one guest pass through the repository's API, identified by a fixed client-server value,
 * the session user's id and the pass id.
 */
package app.guestpass.actions

import app.guestpass.GuestPassRepository
import session.UserSession

class CancelGuestPassAction(
    private val owner: GuestPassRepository,
    private val passId: Long
) {
    /**
     * The session cast throws ClassCastException if the current session is not a UserSession.
     */
    suspend fun execute() =
        owner.api().cancelGuestPass(
            "northmiza",
            (owner.session() as UserSession).userId(),
            passId
        )
}
