package ru.evdalio.ujin20.feature.smartHome

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.platform.LocalContext
import navigation.LocalNavigator
import settings.SettingsValue
import uitext.PlainText
import uitext.PluralText
import uitext.ResourceId
import uitext.UiText

/** A selection: the chooser's [id] and the ids chosen in it. */
data class SelectedIds(val id: Long, val ids: List<Long>)

/** A setting row while its value loads, or after loading failed. */
sealed interface SettingItemState {
    data object Loading : SettingItemState

    data object Error : SettingItemState
}

/** What the settings rows do when used (SmartHomeSettingsViewModel). */
interface SettingsActions {
    fun onItemClick(typeInformation: SettingsValue)

    fun setAutoSwitching(enabled: Boolean)
}

/** The smart home's devices as the room screens list them. */
typealias SmartHomeDevice = devices.DeviceEntity

/** Carries out what a settings screen's state asks for once: opens a route, shows a message. */
open class SettingsEventHandler {
    @Composable
    open fun handleNavigation(route: String?, onHandled: () -> Unit) {
        val navigator = LocalNavigator.current
        if (route != null) {
            LaunchedEffect(route) {
                navigator.navigate(route)
                onHandled()
            }
        }
    }

    @Composable
    open fun handleMessage(message: UiText?, onShown: () -> Unit) {
        val context = LocalContext.current
        if (message != null) {
            LaunchedEffect(message) {
                val text = when (message) {
                    is PlainText -> message.text
                    is ResourceId -> context.getString(message.resId, *message.args.toTypedArray())
                    is PluralText -> context.resources.getQuantityString(message.resId, message.quantity, *message.args.toTypedArray())
                }
                Toast.makeText(context, text, Toast.LENGTH_LONG).show()
                onShown()
            }
        }
    }
}

val LocalSettingsEventHandler = staticCompositionLocalOf { SettingsEventHandler() }
