/*
 * Outcome variant that holds an OutcomePayload; copy, equals and toString are generated from it.
 */
package results

import app.groups.OutcomePayload

data class OutcomeSuccess(val data: OutcomePayload) : Outcome()
