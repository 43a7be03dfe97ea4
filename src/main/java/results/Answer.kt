package results

/**
 * One outcome of a call: AnswerExceptionError, AnswerFailure, AnswerSuccess.
 */
sealed class Answer
