/*
 * Draws the "more" tab: a group of section rows, each opening its route's value through the screen
 * navigator, and a separate sign-out row. The first and last flags let ListItem shape the ends of
 * each group. The sign-out row is both first and last, so it stands on its own.
 */
package app.more

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import app.onboarding.FormScreen
import navigation.LocalNavigator
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.auth.viewModel.AuthViewModel
import ru.evdalio.ujin20.feature.mainScreen.MainScreenRoutes

/** The "more" tab's sections: each opens its route of the route tables. */
private val MORE_SECTIONS = listOf(
    R.string.onboard_more_profile to MainScreenRoutes.profile,
    R.string.onboard_more_tickets to MainScreenRoutes.tickets,
    R.string.onboard_more_payments to MainScreenRoutes.payments,
    R.string.onboard_more_meters to MainScreenRoutes.meters,
    R.string.onboard_more_news to MainScreenRoutes.news,
    R.string.onboard_more_chats to MainScreenRoutes.chats,
    R.string.onboard_more_passes to MainScreenRoutes.passes,
    R.string.onboard_more_security to MainScreenRoutes.settings,
)

/** Route "moreSingleBottomMain": the app's sections, and signing out (back to the splash, which routes again). */
@Composable
fun MoreSingleBottomMainRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    val authViewModel: AuthViewModel = hiltViewModel()
    FormScreen(stringResource(R.string.onboard_tab_more), null) {
        // There are eight sections, so index 0 is marked first and index 7 (lastIndex) is marked
        // last.
        MORE_SECTIONS.forEachIndexed { i, (name, route) ->
            ListItem(title = stringResource(name), isFirst = i == 0, isLast = i == MORE_SECTIONS.lastIndex) { navigator.navigate(route.value) }
        }
        ListItem(title = stringResource(R.string.onboard_logout), isFirst = true, isLast = true) {
            // The view model's logOut runs before the stack is reset to the splash route.
            authViewModel.logOut()
            navigator.reset("splash")
        }
    }
}
