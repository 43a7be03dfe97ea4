package ru.evdalio.ujin20.feature.main

import androidx.compose.runtime.Composable
import app.screens2.ComposeScreens
import appnavigation.AppNavController

/** MainActivity's content: the root NavHost, opened at the first route. */
@Composable
internal fun MainRoot(appNavController: AppNavController) {
    ComposeScreens.AppNavHost(appNavController, MainActivity.FIRST_ROUTE)
}
