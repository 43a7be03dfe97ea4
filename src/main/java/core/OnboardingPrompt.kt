package core

import android.content.Context
import android.content.SharedPreferences
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.di.SwitchingProvider
import navigation.ActivityLauncher
import ru.evdalio.ujin20.R
import ru.evdalio.uikit.components.PrimaryButton

/** The preference (in the app's "app" preferences) set once the user has opened the onboarding from the services screen. */
const val SERVICES_ONBOARDING_SHOWN = "services_onboarding_shown"

/** Whether the onboarding was opened from the services screen, kept up to date while composed. */
@Composable
fun rememberOnboardingShown(navigator: ActivityLauncher): State<Boolean> {
    val prefs = remember(navigator) { navigator.navController.context.getSharedPreferences(SwitchingProvider.APP_PREFERENCES, Context.MODE_PRIVATE) }
    val shown = remember(prefs) { mutableStateOf(prefs.getBoolean(SERVICES_ONBOARDING_SHOWN, false)) }
    DisposableEffect(prefs) {
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { p, key ->
            if (key == SERVICES_ONBOARDING_SHOWN) shown.value = p.getBoolean(key, false)
        }
        prefs.registerOnSharedPreferenceChangeListener(listener)
        onDispose { prefs.unregisterOnSharedPreferenceChangeListener(listener) }
    }
    return shown
}

/** A button over the bottom of the screen that opens the onboarding. */
@Composable
fun OnboardingPrompt(onClick: () -> Unit) {
    Box(Modifier.fillMaxSize().navigationBarsPadding().padding(16.dp), contentAlignment = Alignment.BottomCenter) {
        PrimaryButton(text = stringResource(R.string.onboarding_button_start), onClick = onClick)
    }
}
