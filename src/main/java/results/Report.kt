package results

/**
 * One outcome of a call: ReportExceptionError, ReportFailure, ReportSuccess.
 */
sealed class Report
