/*
 * Holds a list of LoadingZone as a LoadingZonesResult; toString labels it Success.
 */
package app.result

data class LoadingZonesSuccess(
    val loadingZones: List<LoadingZone>
) : LoadingZonesResult() {
    override fun toString(): String = "Success(loadingZones=$loadingZones)"
}
