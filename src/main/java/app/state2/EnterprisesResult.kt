package app.state2

/**
 * One outcome of a call: EnterprisesExceptionError, EnterprisesFailure, EnterprisesSuccess.
 */
sealed class EnterprisesResult
