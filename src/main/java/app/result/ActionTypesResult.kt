package app.result

/**
 * One outcome of a call: ActionTypesExceptionError, ActionTypesFailure, ActionTypesSuccess.
 */
sealed class ActionTypesResult
