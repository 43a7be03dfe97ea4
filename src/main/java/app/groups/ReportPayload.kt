package app.groups

/**
 * The data of results.ReportSuccess; nothing in the app reads its members yet.
 */
class ReportPayload
