package app.state2

/**
 * One outcome of a call: FreeSlotsExceptionError, FreeSlotsFailure, FreeSlotsSuccess.
 */
sealed class FreeSlotsResult
