package permissions

import ru.evdalio.ujin20.R

/** String resources of the permission dialogs. The members are resource ids of the app's R. */
object PermissionStrings {
    val app_name = R.string.app_name
    val permissions_location_active_before_dialog_message = R.string.permissions_location_active_before_dialog_message
    val permissions_location_denied_dialog_message = R.string.permissions_location_denied_dialog_message
}
