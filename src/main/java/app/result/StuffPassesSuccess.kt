/*
 * Holds a list of BrinoVan as a StuffPassesResult; toString labels it Success.
 */
package app.result

data class StuffPassesSuccess(
    val stuffPasses: List<BrinoVan>
) : StuffPassesResult() {
    override fun toString(): String = "Success(stuffPasses=$stuffPasses)"
}
