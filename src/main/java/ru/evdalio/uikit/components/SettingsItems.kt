/*
 * Renders the rows of a smart home settings card, a device's status banner, and the text models
 * they show. SettingsItems reduces a mixed list to the rows it can draw and works out first, last
 * and dividers on that reduced list. A tap hands the actions either the scenario access value or
 * the row wrapped in SettingsRowClick. StatusBanner and textOf take colours from the theme and
 * strings from resources at composition.
 */
package ru.evdalio.uikit.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.smartHome.SettingsActions
import ru.evdalio.ujin20.feature.smartHome.deviceInfo.BannerState
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.textCaption
import settingsitems.AutoSwitchingRow
import settingsitems.DeviceNetworkRow
import settingsitems.ErrorRow
import settingsitems.FailureRow
import settingsitems.ScenarioAccessValue
import settingsitems.SettingsRowClick
import settingsitems.SwitchRow
import uitext.PlainText
import uitext.PluralText
import uitext.ResourceId
import uitext.UiText

/**
 * The rows of a settings card, one under another: the smart home's rows (settingsitems.SettingsRow)
 * and who may run its scenarios ([ScenarioAccessValue]); a tap goes to [actions]. Other items are skipped.
 */
@Composable
fun SettingsItems(items: List<Any>, actions: SettingsActions) {
    // Filtering first matters, because index, first and last come from this list. Skipped items
    // therefore never leave a row without its end or with a stray divider. For example, [row, "x",
    // row] gives two rows, at index 0 and 1, and the second is last.
    val rows = items.filter { it is settingsitems.SettingsRow || it is ScenarioAccessValue }
    rows.forEachIndexed { index, item ->
        val first = index == 0
        val last = index == rows.size - 1
        // A SwitchRow reaches this only if it passed the filter above. It is matched before the
        // general SettingsRow branch, so it keeps its own title.
        when (item) {
            is ScenarioAccessValue -> ListItem(
                title = item.title,
                subtitle = item.count.toString(),
                isLoading = item.isLoading,
                isFirst = first,
                isLast = last,
                showTopDivider = !first,
                onClick = { actions.onItemClick(item.access) }
            )
            is SwitchRow -> ListItem(
                title = item.title,
                isFirst = first,
                isLast = last,
                showTopDivider = !first,
                onClick = { actions.onItemClick(SettingsRowClick(item)) }
            )
            is settingsitems.SettingsRow -> {
                // Rows are matched by equality to these objects. Any other row, FailureRow
                // included, gets the generic error title.
                val title = when (item) {
                    AutoSwitchingRow -> stringResource(R.string.smart_home_settings_auto_modes)
                    DeviceNetworkRow -> stringResource(R.string.smart_home_settings_networks)
                    ErrorRow -> stringResource(R.string.smart_home_settings_auto_switching_error)
                    else -> stringResource(R.string.smart_home_exception_error)
                }
                // Error and failure rows draw their title in the status error colour; every other
                // row uses the primary text colour.
                ListItem(
                    title = title,
                    titleColor = if (item == ErrorRow || item == FailureRow) AppTheme.colors.status.error else AppTheme.colors.text.primary,
                    isFirst = first,
                    isLast = last,
                    showTopDivider = !first,
                    onClick = { actions.onItemClick(SettingsRowClick(item)) }
                )
            }
        }
    }
}

/** A device's status banner: its text on the colour of its weight; nothing when [BannerState.Hidden]. */
@Composable
fun StatusBanner(banner: BannerState) {
    // Gives the text and the background colour as a pair. Hidden returns from the composable
    // before anything is drawn.
    val (text, color) = when (banner) {
        BannerState.Hidden -> return
        is BannerState.Info -> banner.text to AppTheme.colors.status.info
        is BannerState.Warning -> banner.text to AppTheme.colors.status.warning
        is BannerState.Error -> banner.text to AppTheme.colors.status.error
    }
    // Drawn in the button content colour over a pill with 8 dp corners in the weight's colour.
    Text(
        text = textOf(text),
        modifier = Modifier.background(color, RoundedCornerShape(8.dp)).padding(horizontal = 8.dp, vertical = 4.dp),
        color = AppTheme.colors.button.content,
        style = MaterialTheme.typography.textCaption
    )
}

/** [text] in the current locale. */
@Composable
fun textOf(text: UiText): String = when (text) {
    is PlainText -> text.text
    is ResourceId -> stringResource(text.resId, *text.args.toTypedArray())
    is PluralText -> androidx.compose.ui.res.pluralStringResource(text.resId, text.quantity, *text.args.toTypedArray())
}
