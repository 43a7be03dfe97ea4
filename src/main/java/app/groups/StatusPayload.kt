package app.groups

/**
 * The data of results.StatusSuccess; nothing in the app reads its members yet.
 */
class StatusPayload
