/*
 * Status variant that holds a StatusPayload; copy, equals and toString are generated from it.
 */
package results

import app.groups.StatusPayload

data class StatusSuccess(val data: StatusPayload) : Status()
