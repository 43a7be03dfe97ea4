package navigation

import androidx.compose.runtime.staticCompositionLocalOf

/** The screens' navigator, provided by the root NavHost. */
val LocalNavigator = staticCompositionLocalOf<ActivityLauncher> { error("No navigator provided") }
