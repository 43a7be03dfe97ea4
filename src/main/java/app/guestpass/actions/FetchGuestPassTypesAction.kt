/*
 * Fetches the guest pass types for the session user through the repository's API.
 */
package app.guestpass.actions

import app.guestpass.GuestPassRepository
import session.UserSession

class FetchGuestPassTypesAction(
    private val owner: GuestPassRepository
) {
    suspend fun execute() =
        owner.api().fetchGuestPassTypes("northmiza", (owner.session() as UserSession).userId())
}
