package ru.evdalio.ujin20.feature.main

import androidx.compose.runtime.Composable
import appnavigation.AppNavController

/**
 * MainActivity's content while app/screens2/ComposeScreens.kt (AppNavHost) is out of the build:
 * nothing, since no screen of the route tables compiles yet either. MainRoot.kt takes its place in
 * compile-list.txt once ComposeScreens.kt compiles.
 */
@Composable
internal fun MainRoot(appNavController: AppNavController) {
}
