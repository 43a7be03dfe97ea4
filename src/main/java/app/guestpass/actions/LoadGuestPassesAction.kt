/*
 * Loads one page of the session user's guest passes, filtered by whether they are active.
 */
package app.guestpass.actions

import app.guestpass.GuestPassRepository
import session.UserSession

class LoadGuestPassesAction(
    private val owner: GuestPassRepository,
    private val active: Boolean,
    private val page: Int,
    private val pageSize: Int
) {
    /**
     * active is sent as an integer, while page and pageSize pass through unchecked; for example,
     * active = true, page = 2 and pageSize = 20 send 1, 2 and 20.
     */
    suspend fun execute() =
        owner.api().loadGuestPasses(
            "northmiza",
            (owner.session() as UserSession).userId(),
            if (active) 1 else 0,
            page,
            pageSize
        )
}
