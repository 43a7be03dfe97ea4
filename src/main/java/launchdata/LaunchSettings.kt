package launchdata

import android.content.SharedPreferences

/** The app's saved settings: the launch info kept from the server and the app's flags. */
interface LaunchSettings {
    val termsUrl: String?
    val privacyUrl: String?
    val preferencesStorage: PreferencesStorage
    val storage: PreferencesStorage get() = preferencesStorage
}

/** The app's SharedPreferences (onboarding_finished, next_date_for_update, the session, the passcode). */
class PreferencesStorage(val preferences: SharedPreferences)
