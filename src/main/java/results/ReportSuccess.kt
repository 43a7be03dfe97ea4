/*
 * Report variant that holds a ReportPayload; copy, equals and toString are generated from it.
 */
package results

import app.groups.ReportPayload

data class ReportSuccess(val data: ReportPayload) : Report()
