package res

import ru.evdalio.ujin20.R

/** String resources, for the messages that view models and jobs hand to ResourceId. The members are
 * resource ids of the app's R.
 */
object StringResources {
    val chats_change_settings_fail = R.string.chats_change_settings_fail
}
