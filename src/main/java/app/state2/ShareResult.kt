package app.state2

/**
 * One outcome of a call: ShareExceptionError, ShareFailure, ShareSuccess.
 */
sealed class ShareResult
