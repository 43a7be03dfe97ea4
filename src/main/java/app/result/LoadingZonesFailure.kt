/*
 * Wraps a failure message as a LoadingZonesResult; toString labels it Failure.
 */
package app.result

data class LoadingZonesFailure(
    val message: String
) : LoadingZonesResult() {
    override fun toString(): String = "Failure(message=$message)"
}
