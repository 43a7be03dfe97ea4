package results

/**
 * One outcome of a call: ReplyExceptionError, ReplyFailure, ReplySuccess.
 */
sealed class Reply
