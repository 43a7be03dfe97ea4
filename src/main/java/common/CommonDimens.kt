package common

import ru.evdalio.ujin20.R

/** Dimension resources shared by list items. The members are resource ids of the app's R. */
object CommonDimens {
    val item_divider_padding = R.dimen.item_divider_padding
}
