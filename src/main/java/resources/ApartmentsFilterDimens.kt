package resources

import ru.evdalio.ujin20.R

/** Dimension resources of the appointment screen. The members are resource ids of the app's R. */
object ApartmentsFilterDimens {
    val appointment_create_column_spacing = R.dimen.appointment_create_column_spacing
}
