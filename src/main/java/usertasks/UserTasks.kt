package usertasks

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.combine
import user.UserInteractor

/** How often the user widget reloads the properties while it is shown. */
const val USER_REFRESH_MILLIS = 5 * 60_000L

/** Statuses of a property that awaits verification: it cannot be used yet. */
val WAITING_STATUSES = setOf("waiting_verification_bms", "waiting_verification_owner")

/** Follows the active property: usable unless it awaits verification (no property: usable). */
suspend fun observeEnabled(interactor: UserInteractor) {
    interactor.current.collect { interactor.usable.value = it == null || it.status !in WAITING_STATUSES }
}

/** Joins the list and the active keys into the active property (its address, its id). */
suspend fun observeApartmentAddress(interactor: UserInteractor) {
    combine(interactor.properties, interactor.active, UserInteractor::activeOf).collect { interactor.current.value = it }
}

/** Loads the active property's keys on each sign-in and drops them on sign-out. */
suspend fun observeSelectedId(interactor: UserInteractor) {
    interactor.userState.collect { signedIn -> interactor.active.value = if (signedIn) interactor.getUserMeta() else null }
}

/** Loads the property list on each sign-in and drops it on sign-out. */
suspend fun observeItems(interactor: UserInteractor) {
    interactor.userState.collect { signedIn -> if (signedIn) interactor.refreshProperties() else interactor.properties.value = emptyList() }
}

/** Reloads the list and the active keys every [USER_REFRESH_MILLIS] while someone is signed in (a choice made elsewhere shows up). */
suspend fun observeTimerTick(interactor: UserInteractor) {
    while (true) {
        delay(USER_REFRESH_MILLIS)
        if (interactor.sessions.session() != null) {
            interactor.refreshProperties()
            interactor.active.value = interactor.getUserMeta()
        }
    }
}
