package app.groups

/**
 * The data of results.AnswerSuccess; nothing in the app reads its members yet.
 */
class AnswerPayload
