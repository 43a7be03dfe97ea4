/*
 * Verdict success variant that carries only a message string and no payload.
 */
package results

data class VerdictSuccess(val message: String) : Verdict()
