package app.state2

/**
 * One outcome of a call: ActionExceptionError, ActionFailure.
 */
sealed class ActionResult
