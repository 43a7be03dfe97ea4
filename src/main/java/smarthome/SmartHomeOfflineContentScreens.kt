/*
 * Draws the smart-home tab's offline screen: a toolbar titled with the tab's name and, centred
 * below it, an explanatory text and a retry button. The screen keeps no state of its own. The
 * navigator is read from LocalNavigator and is used only when retry is tapped.
 */
package smarthome

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavBackStackEntry
import navigation.LocalNavigator
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.Toolbar
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarItem
import ru.evdalio.ujin20.R

/** Route "smartHomeOfflineMain": the smart home's tab while it cannot be reached; retry opens the tab again. */
@Composable
fun SmartHomeOfflineMainRoute(entry: NavBackStackEntry) {
    val navigator = LocalNavigator.current
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.screen)) {
        Toolbar(ToolbarItem.None, ToolbarCenter.Title(stringResource(R.string.smart_home_main_title)), ToolbarItem.None)
        // spacedBy with CenterVertically keeps a 16dp gap between the text and the button and
        // centres the pair in the height left under the toolbar.
        Column(
            Modifier.fillMaxSize().padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(stringResource(R.string.smart_home_offline_text), color = AppTheme.colors.text.secondary, textAlign = TextAlign.Center)
            PrimaryButton(text = stringResource(R.string.smart_home_retry)) {
                // Retry only navigates to smartHomeSingleBottomMain; this screen does not check
                // whether the smart home can be reached.
                navigator.navigate("smartHomeSingleBottomMain", replace = true)
            }
        }
    }
}
