/*
 * Wraps a failure message as a BuildingsResult; toString prints Failure, not the class name.
 */
package app.result

data class BuildingsFailure(
    val message: String
) : BuildingsResult() {
    override fun toString(): String = "Failure(message=$message)"
}
