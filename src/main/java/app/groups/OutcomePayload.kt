package app.groups

/**
 * The data of results.OutcomeSuccess; nothing in the app reads its members yet.
 */
class OutcomePayload
