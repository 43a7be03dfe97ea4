package designsystem

import ru.evdalio.ujin20.R

/** Font resources of the design system. The members are resource ids of the app's R. */
object UiFonts {
    val sfprodisplay_semibold = R.font.sfprodisplay_semibold
}
