/*
 * Shows the app name centred, with a spinner while LaunchViewModel reports loading. The load is
 * started once, when the screen enters composition, and its errors go through
 * ViewModelErrorEffect.
 */
package ru.evdalio.ujin20.feature.main

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.launch.viewModel.LaunchViewModel
import typography.titleBold

/**
 * The first screen (route "splash"): the app's name while the launch flow (LaunchViewModel)
 * loads the launch info and then routes to the disabled screen, the onboarding or the next screen.
 */
@Composable
fun SplashScreen() {
    // hiltViewModel gives back the same instance on every recomposition, so its loading state is
    // kept.
    val viewModel: LaunchViewModel = hiltViewModel()
    // The by delegate recomposes the screen each time isLoadingFlow emits.
    val isLoading by viewModel.isLoadingFlow.collectAsState()
    ViewModelErrorEffect(viewModel)
    // With Unit as the key, loadInitialData runs when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) { viewModel.loadInitialData() }
    Column(
        Modifier.fillMaxSize().background(AppTheme.colors.background.screen),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(stringResource(R.string.app_name), color = AppTheme.colors.text.primary, style = MaterialTheme.typography.titleBold)
        // The spinner shows only while isLoading is true; the name stays in either case.
        if (isLoading) CircularProgressIndicator()
    }
}
