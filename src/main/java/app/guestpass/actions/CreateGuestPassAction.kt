/*
 * Creates a guest pass for a guest through the repository's apiUtils, attaching a fixed
 * client-server value and the session user's id.
 */
package app.guestpass.actions

import app.guestpass.GuestPassRepository
import session.UserSession

class CreateGuestPassAction(
    private val owner: GuestPassRepository,
    private val fromDate: Long?,
    private val toDate: Long?,
    private val firstName: String,
    private val lastName: String,
    private val phone: String,
    private val email: String
) {
    /**
     * fromDate and toDate may be null and are forwarded unchanged, like the guest's name, phone
     * and email.
     */
    suspend fun execute() =
        owner.apiUtils.createGuestPass(
            "northmiza",
            (owner.session() as UserSession).userId(),
            fromDate, toDate, firstName, lastName, phone, email
        )
}
