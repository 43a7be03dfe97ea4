/*
 * Loads a single guest pass by id for the session user.
 */
package app.guestpass.actions

import app.guestpass.GuestPassRepository
import session.UserSession

class LoadGuestPassAction(
    private val owner: GuestPassRepository,
    private val passId: Long
) {
    /**
     * This goes through apiUtils rather than api(), passing the arguments by name.
     */
    suspend fun execute() =
        owner.apiUtils.loadGuestPass(
            clientServer = "northmiza",
            userId = (owner.session() as UserSession).userId(),
            guestPassId = passId
        )
}
