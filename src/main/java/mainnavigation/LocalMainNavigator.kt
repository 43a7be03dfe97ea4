package mainnavigation

import androidx.compose.runtime.ProvidableCompositionLocal
import navigation.ActivityLauncher
import navigation.LocalNavigator

/** The root NavHost's navigator: the same composition local as [LocalNavigator]. */
val LocalMainNavigator: ProvidableCompositionLocal<ActivityLauncher> = LocalNavigator
