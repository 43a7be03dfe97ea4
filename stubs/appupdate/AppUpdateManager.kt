// Stands in for the app store's in-app update SDK. It answers "no update" (availability 1)
// unless a test sets [AppUpdateManager.availability] to 2 (update available).
package appupdate

/** The store's answer; availability 2 means an update is available. */
class AppUpdateResult(val availability: Int)

object AppUpdateManager {
    @Volatile
    var availability: Int = 1

    fun appUpdateInfo(onResult: (AppUpdateResult) -> Unit) = onResult(AppUpdateResult(availability))
}
