/*
 * Successful loading zones result carrying the list of zones; toString labels it Success.
 */
package app.state2

import app.result.LoadingZone

data class LoadingZonesSuccess(

    /**
     * Список зон
     */
    val loadingZones: List<LoadingZone>

) : LoadingZonesResult() {
    override fun toString(): String = "Success(loadingZones=$loadingZones)"
}
