package app.di

import ru.evdalio.ujin20.R

/** Integer resources of the signal screens. The members are resource ids of the app's R. */
object ApartmentsFilterIntegers {
    val item_title_max_lines = R.integer.item_title_max_lines
}
