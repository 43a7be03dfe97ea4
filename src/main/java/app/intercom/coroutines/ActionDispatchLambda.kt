/*
 * Maps an integer action id to one navigation step on an ActivityLauncher, wrapped as a
 * no-argument function object so the choice can be stored and run later. Ids 0 to 28 are listed,
 * and any other id falls back to back(), as do 15 of the listed ids; the rest open home, a flagged
 * screen, settings or a preference-keyed screen.
 */
package app.intercom.coroutines

import app.chat.MessageRole
import navigation.ActivityLauncher
import app.navigation.showHome
import app.navigation.showWithFlag
import app.navigation.showWithSetting
import app.preferences.PreferenceKeys

/** Runs the navigation step selected by [actionId] on [target]. */
class ActionDispatchLambda(
    private val target: ActivityLauncher,
    private val actionId: Int
) : () -> Unit {
    override fun invoke() {
        when(actionId) {
            0  -> target.back()
            1  -> target.back()
            2  -> target.showHome()
            3  -> target.showWithFlag("profileSubAccountsList", true)
            4  -> target.back()
            5  -> target.back()
            6  -> target.back()
            7  -> target.back()
            8  -> target.back()
            9  -> target.showHome()
            10 -> target.openSettings("paymentOfAccruals")
            11 -> {
                // Id 11 is the only branch making two calls, first with the account key and then
                // with the property key.
                target.showWithSetting(PreferenceKeys.accountKey.value)
                target.showWithSetting(PreferenceKeys.propertyKey.value)
            }
            12 -> target.showWithSetting(PreferenceKeys.assistantKey.value, MessageRole.Assistant)
            13 -> target.back()
            14 -> target.back()
            // The null fills the middle argument so that true can be passed third.
            15 -> target.showWithSetting(PreferenceKeys.resetKey.value, null, true)
            16 -> target.back()
            17 -> target.back()
            18 -> target.back()
            19 -> target.back()
            20 -> target.showWithSetting(PreferenceKeys.favoriteKey.value, true)
            21 -> target.back()
            22 -> target.showHome()
            23 -> target.back()
            24 -> target.showHome()
            25 -> target.showHome()
            26 -> target.showHome()
            27 -> target.showHome()
            28 -> target.showHome()
            else -> target.back()
        }
    }
}
