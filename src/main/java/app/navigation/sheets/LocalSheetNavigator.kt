package app.navigation.sheets

import androidx.compose.runtime.ProvidableCompositionLocal
import navigation.ActivityLauncher
import navigation.LocalNavigator

/** The navigator that shows and hides the sheets: the screens' navigator, which holds the sheet. */
val LocalSheetNavigator: ProvidableCompositionLocal<ActivityLauncher> get() = LocalNavigator
