/*
 * Reply variant that holds a ReplyPayload; copy, equals and toString are generated from it.
 */
package results

import app.groups.ReplyPayload

data class ReplySuccess(val data: ReplyPayload) : Reply()
