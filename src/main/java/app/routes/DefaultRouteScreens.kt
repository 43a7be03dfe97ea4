/*
 * Draws the debtor start screen: a titled form with an explanation and a single button that opens
 * payments.
 */
package app.routes

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavBackStackEntry
import app.onboarding.FormScreen
import navigation.LocalNavigator
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.mainScreen.MainScreenRoutes

/** Route "debtorMainScreen": the property has a debt, so only paying it is offered (the receipts). */
@Composable
fun DebtorMainRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    FormScreen(stringResource(R.string.onboard_debtor_title), null) {
        Text(stringResource(R.string.onboard_debtor_text))
        // The button takes its route from MainScreenRoutes.payments.value, so this screen doesn't
        // hold the route string.
        PrimaryButton(text = stringResource(R.string.onboard_debtor_pay)) { navigator.navigate(MainScreenRoutes.payments.value) }
    }
}
