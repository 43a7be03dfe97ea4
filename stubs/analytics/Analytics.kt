// Stands in for the analytics SDK (the app-store metrics service): it keeps what the app reports,
// in order, in memory; nothing leaves the device.
package analytics

object Analytics {
    /** The reports received, by name, oldest first. */
    val received = mutableListOf<String>()

    /** No app on the device handles an intent the app sent. */
    fun onActivityNotFound() { received += "activityNotFound" }

    fun report() { received += "report" }

    fun log() { received += "log" }
}
