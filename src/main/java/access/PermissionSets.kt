package access

import app.permissions.AndroidPermissions

/** The permission groups the screens ask for. */
object PermissionSets {
    /** Precise and approximate location. */
    val location: List<*> = AndroidPermissions.LOCATION
}
