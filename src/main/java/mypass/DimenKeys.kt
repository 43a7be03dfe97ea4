package mypass

import ru.evdalio.ujin20.R

/** Dimension resources of the my-pass widget. The members are resource ids of the app's R. */
object DimenKeys {
    val main_screen_my_pass_widget_icon_size = R.dimen.main_screen_my_pass_widget_icon_size
}
