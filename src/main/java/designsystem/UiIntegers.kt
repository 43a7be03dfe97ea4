package designsystem

import ru.evdalio.ujin20.R

/** Integer resources of the design system components. The members are resource ids of the app's R.
 *
 */
object UiIntegers {
    val chats_received_message_avatar_name_scale = R.integer.chats_received_message_avatar_name_scale
}
