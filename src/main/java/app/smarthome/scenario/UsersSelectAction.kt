package app.smarthome.scenario

/** Gets the users picked for a scenario (their ids; entries may be null). */
fun interface UsersSelectAction {
    fun onSelect(usersIds: List<Any?>)
}
