package app.groups

/**
 * The data of results.ReplySuccess; nothing in the app reads its members yet.
 */
class ReplyPayload
