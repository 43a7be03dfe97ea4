/*
 * Wraps a failure message as an ItemsResult; toString labels it Failure.
 */
package app.result

data class ItemsFailure(
    val message: String
) : ItemsResult() {
    override fun toString(): String = "Failure(message=$message)"
}
