package app.services

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ui.compose2.MainServicesScreen

/** Route "servicesSingleBottomMain": the services grid with the favourites. */
@Composable
fun ServicesSingleBottomMainRoute(entry: NavBackStackEntry) = MainServicesScreen()
