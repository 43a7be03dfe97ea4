package app.di

import ru.evdalio.ujin20.R

/** Drawable resources of the my-pass widget and the update screen. The members are resource ids of
 * the app's R.
 */
object DrawableKeys {
    val ic_my_pass_pin = R.drawable.ic_my_pass_pin
    val ic_my_pass_qr = R.drawable.ic_my_pass_qr
    val img_update_available_screen = R.drawable.img_update_available_screen
}
