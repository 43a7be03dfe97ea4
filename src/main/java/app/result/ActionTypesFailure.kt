/*
 * Wraps a failure message as an ActionTypesResult; toString labels it Failure.
 */
package app.result

data class ActionTypesFailure(
    val message: String
) : ActionTypesResult() {
    override fun toString(): String = "Failure(message=$message)"
}
