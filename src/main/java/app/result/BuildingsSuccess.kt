/*
 * Holds a list of Building as a BuildingsResult; toString labels it Success.
 */
package app.result

data class BuildingsSuccess(
    val buildings: List<Building>
) : BuildingsResult() {
    override fun toString(): String = "Success(buildings=$buildings)"
}
