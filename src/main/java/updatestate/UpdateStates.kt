package updatestate

import update.UpdateState

/** How the store installs an update (its flexible or immediate flow). */
enum class UpdateAction { FLEXIBLE, IMMEDIATE }

/** The user put the update off (for five days). */
class UpdatePostponed : UpdateState()
