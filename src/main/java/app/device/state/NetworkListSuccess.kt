/*
 * Holds scanned network names as strings, the successful ScanResult case.
 */
package app.device.state

/**
 * Успешное получение списка сетей
 */
data class NetworkListSuccess(val networkList: List<String>) : ScanResult() {
    override fun toString(): String = "Success(networkList=$networkList)"
}
