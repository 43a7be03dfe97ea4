package designsystem

import ru.evdalio.ujin20.R

/** Drawable resources of the design system components. The members are resource ids of the app's R.
 *
 */
object UiDrawables {
    val ic_receipt = R.drawable.ic_receipt
    val image_placeholder = R.drawable.image_placeholder
}
