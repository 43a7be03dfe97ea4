package passcode

import android.content.SharedPreferences

/** How many digits the passcode has. */
enum class PasscodeLength(val digits: Int) { SHORT(4), LONG(6) }

/** Whether the app has a passcode (the code that unlocks it at start). */
class PasscodeSettings(private val preferences: SharedPreferences) {
    fun hasAuthCode(): Boolean = preferences.contains(KEY_CODE)

    companion object {
        const val KEY_CODE = "auth_code"
    }
}

/** The app's passcode, kept in the preferences, and the wrong tries since the last right one. */
class PasscodeRepository(private val preferences: SharedPreferences) {
    val length: PasscodeLength
        get() = PasscodeLength.valueOf(preferences.getString("auth_code_length", null) ?: PasscodeLength.SHORT.name)

    val attempts: Int get() = preferences.getInt("auth_code_attempts", 0)

    fun hasCode(): Boolean = preferences.contains(PasscodeSettings.KEY_CODE)

    fun setLength(length: PasscodeLength) {
        preferences.edit().putString("auth_code_length", length.name).apply()
    }

    /** Saves [code]; false if it does not have the set number of digits. */
    fun save(code: String): Boolean {
        if (code.length != length.digits || !code.all { it.isDigit() }) return false
        preferences.edit().putString(PasscodeSettings.KEY_CODE, code).putInt("auth_code_attempts", 0).apply()
        return true
    }

    /** Checks [code] against the saved one, counting wrong tries. */
    fun check(code: String): Boolean {
        val ok = preferences.getString(PasscodeSettings.KEY_CODE, null) == code
        preferences.edit().putInt("auth_code_attempts", if (ok) 0 else attempts + 1).apply()
        return ok
    }

    fun remove() {
        preferences.edit().remove(PasscodeSettings.KEY_CODE).remove("auth_code_attempts").apply()
    }
}
