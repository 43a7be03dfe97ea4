package push

import launchdata.PreferencesStorage

/** Whether the user lets the app show push messages (asked after the passcode is set). */
class PushMessagesInteractor(private val storage: PreferencesStorage) {
    var isPushEnabled: Boolean
        get() = storage.preferences.getBoolean("push_enabled", false)
        set(value) = storage.preferences.edit().putBoolean("push_enabled", value).apply()
}
