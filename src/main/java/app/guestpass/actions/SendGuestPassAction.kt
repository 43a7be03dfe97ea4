/*
 * Sends a guest pass to a guest through the repository's API.
 */
package app.guestpass.actions

import app.guestpass.GuestPassRepository
import session.UserSession

class SendGuestPassAction(
    private val owner: GuestPassRepository,
    private val guestPhone: String,
    private val guestId: String
) {
    /**
     * guestPhone and guestId are forwarded unchanged, after the fixed client-server value and the
     * session user's id.
     */
    suspend fun execute() =
        owner.api().sendGuestPass(
            "northmiza",
            (owner.session() as UserSession).userId(),
            guestPhone,
            guestId
        )
}
