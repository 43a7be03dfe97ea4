package app.device.state

/**
 * One outcome of a call: PairException, PairFailure, PairSuccess.
 */
sealed class PairResult
