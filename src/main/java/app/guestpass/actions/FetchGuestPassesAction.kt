/*
 * Fetches the session user's guest passes through the repository's API.
 */
package app.guestpass.actions

import app.guestpass.GuestPassRepository
import session.UserSession

class FetchGuestPassesAction(
    private val owner: GuestPassRepository
) {
    suspend fun execute() =
        owner.api().fetchGuestPasses("northmiza", (owner.session() as UserSession).userId())
}
