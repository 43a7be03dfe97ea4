/*
 * Carries a list of user ids and the action run when a selection is made.
 */
package app.navigation.args

import app.smarthome.scenario.UsersSelectAction
import app.navigation.DeferredCallbackHolder

internal class UsersSelectParams(
    val usersIds: List<Any?>,
    val onSelect: UsersSelectAction,
) : DeferredCallbackHolder(3)
