package app.state2

/**
 * One outcome of a call: GuestPassesExceptionError, GuestPassesFailure, GuestPassesSuccess.
 */
sealed class GuestPassesResult
