/*
 * Wraps a failure message as a StuffPassesResult; toString labels it Failure.
 */
package app.result

data class StuffPassesFailure(
    val message: String
) : StuffPassesResult() {
    override fun toString(): String = "Failure(message=$message)"
}
