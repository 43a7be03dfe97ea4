package mainscreen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.onboarding.FormScreen
import navigation.LocalNavigator
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.main.viewModel.UserViewModel
import ru.evdalio.ujin20.feature.mainScreen.MainScreenRoutes

/** Route "mainScreenStoriesFrames". */
@Composable
fun MainScreenStoriesFramesRoute(entry: NavBackStackEntry) {
    // Draws nothing: no view model, screen or backend call of the tree loads a story's frames (MainScreenViewModel and its loadStoryFrames are missing; only the story conversions and analytics events are here).
}

/** The main tab's sections under the user's property (the server sends no widget schema to this build). */
private val MAIN_SECTIONS = listOf(
    R.string.onboard_more_news to MainScreenRoutes.news,
    R.string.onboard_more_tickets to MainScreenRoutes.tickets,
    R.string.onboard_more_payments to MainScreenRoutes.payments,
    R.string.onboard_more_passes to MainScreenRoutes.passes,
)

/** Route "mainScreenSingleBottomMain": the user widget (the active property; a tap chooses another), then the sections. */
@Composable
fun MainScreenSingleBottomMainRoute(entry: NavBackStackEntry) {
    val viewModel: UserViewModel = hiltViewModel()
    val navigator = LocalNavigator.current
    val apartment by viewModel.apartmentStateFlow.collectAsState()
    val address by viewModel.addressFlow.collectAsState()
    ViewModelErrorEffect(viewModel)
    FormScreen(stringResource(R.string.onboard_tab_main), null) {
        val shown = address ?: apartment.apartmentAddress.ifEmpty { stringResource(R.string.onboard_main_no_object) }
        ListItem(title = shown, isFirst = true, isLast = true) { navigator.navigate("apartmentChoose") }
        MAIN_SECTIONS.forEachIndexed { i, (name, route) ->
            ListItem(title = stringResource(name), isFirst = i == 0, isLast = i == MAIN_SECTIONS.lastIndex) { navigator.navigate(route.value) }
        }
    }
}
