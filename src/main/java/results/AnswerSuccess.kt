/*
 * Answer variant that holds an AnswerPayload; copy, equals and toString are generated from it.
 */
package results

import app.groups.AnswerPayload

data class AnswerSuccess(val data: AnswerPayload) : Answer()
