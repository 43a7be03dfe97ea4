package res

import ru.evdalio.ujin20.R

/** String resources of the my-pass access screens. The members are resource ids of the app's R. */
object Strings {
    val my_passes_access_bluetooth_need_bluetooth_enable = R.string.my_passes_access_bluetooth_need_bluetooth_enable
    val my_passes_access_bluetooth_need_location_enable = R.string.my_passes_access_bluetooth_need_location_enable
    val my_passes_access_bluetooth_no_permissions = R.string.my_passes_access_bluetooth_no_permissions
}
