/*
 * Collects Jetpack Compose building blocks for several screens of the app, together with a few
 * Android View helpers and plain Kotlin helpers. The suppressed visibility errors let this file
 * reach internal Compose members, and observeReads and the context menu composables depend on
 * them. ScreenToolbar measures its side items through ToolbarAction and pads the centered title by
 * the wider of the two. ScenarioTabs gives one PagerState to both ScenarioTabRow and
 * TabsWithPager, so tab clicks and swipes stay in step. Each screen composable gets its view
 * models through Hilt, collects their uiState, attaches error and lifecycle effects, starts
 * loading from a LaunchedEffect and renders from the collected state. The other functions convert
 * schema actions and push payloads, build chip and schedule labels, and tint or configure
 * CheckableImageButton icons.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.ui2

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PointF
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.View
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.graphics.vector.AnimatedImageVector
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.contextmenu.ContextMenuPopup
import androidx.compose.foundation.contextmenu.ContextMenuPopupPositionProvider
import androidx.compose.foundation.contextmenu.ContextMenuScope
import androidx.compose.foundation.contextmenu.ContextMenuState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.contextmenu.contextMenuGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.VectorPainter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.node.ObserverModifierNode
import androidx.compose.ui.node.ObserverNodeOwnerScope
import androidx.compose.ui.node.requireOwner
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.round
import androidx.compose.ui.unit.sp
import androidx.core.graphics.drawable.DrawableCompat
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import coil.compose.AsyncImage
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState
import com.google.android.material.internal.CheckableImageButton
import com.google.android.material.textfield.TextInputLayout
import java.util.Arrays
import java.util.Locale
import kotlinx.coroutines.launch
import ru.evdalio.chats.features.rating.viewModel.ChatRatingViewModel
import ru.evdalio.chats.features.rating.chatRatingItems
import java.security.MessageDigest
import ru.evdalio.core.path.formatPathSegment
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionType
import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain.ActionValue
import navigation.LocalNavigator
import ru.evdalio.push.PushEvent
import ru.evdalio.push.PushNotification
import ru.evdalio.smarthome.domain.entity.deviceInfo.ConnectionType
import ru.evdalio.uikit.components.AppToolbar
import ru.evdalio.uikit.components.BackPressHandler
import ru.evdalio.uikit.components.ButtonState
import ru.evdalio.uikit.components.ButtonType
import ru.evdalio.uikit.components.CardClickableContent
import ru.evdalio.uikit.components.CardStyle
import ru.evdalio.uikit.components.ConfirmDialog
import ru.evdalio.uikit.components.FullScreenLoader
import ru.evdalio.uikit.components.ActionButtonContent
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.ListItemIcon
import ru.evdalio.uikit.components.ListItemStyle
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.components.LoadingDialog
import ru.evdalio.uikit.components.NotificationBadge
import ru.evdalio.uikit.components.PagerProgressIndicator
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScenarioChipText
import ru.evdalio.uikit.components.ScreenBackHandler
import ru.evdalio.uikit.components.SelectionRadio
import ru.evdalio.uikit.components.SettingsCard
import ru.evdalio.uikit.components.SettingsItems
import ru.evdalio.uikit.components.StatusBanner
import ru.evdalio.uikit.components.StatusButtonContent
import ru.evdalio.uikit.components.StatusButtonState
import ru.evdalio.uikit.components.StatusButtonStyle
import ru.evdalio.uikit.components.TextActionButton
import ru.evdalio.uikit.components.ToolbarAction
import ru.evdalio.uikit.components.ToolbarBackTitle
import ru.evdalio.uikit.components.ToolbarSearchField
import ru.evdalio.uikit.effects.ViewModelErrorEffect
import ru.evdalio.uikit.effects.ViewModelLifecycleEffect
import ru.evdalio.uikit.graphics.ColorSource
import ru.evdalio.uikit.graphics.RenderAnimatedVector
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.chipText
import ru.evdalio.uikit.theme.resolveColor
import ru.evdalio.uikit.theme.sectionHeader
import ru.evdalio.uikit.theme.tabText
import ru.evdalio.uikit.theme.textCaption
import ru.evdalio.uikit.theme.textMedium
import ru.evdalio.uikit.theme.textRegular
import ru.evdalio.uikit.theme.toolbarSubtitle
import ru.evdalio.uikit.theme.toolbarTitle
import ru.evdalio.uikit.toolbar.ToolbarActionIcon
import ru.evdalio.uikit.toolbar.ToolbarBackIcon
import ru.evdalio.uikit.toolbar.ToolbarCenter
import ru.evdalio.uikit.toolbar.ToolbarEndItem
import ru.evdalio.uikit.toolbar.ToolbarItem
import ru.evdalio.uikit.toolbar.ToolbarItemIcon
import ru.evdalio.uikit.toolbar.ToolbarPlaceholder
import ru.evdalio.uikit.toolbar.ToolbarStartItem
import ru.evdalio.uikit.toolbar.ToolbarTextContent
import ru.evdalio.ujin20.feature.fileView.viewModel.FileViewModel
import ru.evdalio.ujin20.feature.launch.OnboardingPage
import ru.evdalio.ujin20.feature.launch.viewModel.LaunchViewModel
import ru.evdalio.ujin20.feature.mainScreen.MainScreenAction
import ru.evdalio.ujin20.feature.mainScreen.MainScreenRoutes
import ru.evdalio.ujin20.feature.mainScreen.viewModel.DynamicHttpCallViewModel
import ru.evdalio.ujin20.feature.scenario.ScenarioChipType
import ru.evdalio.ujin20.feature.scenario.ScenarioTab
import ru.evdalio.ujin20.feature.scenario.ScenarioTypeMode
import ru.evdalio.ujin20.feature.scenario.ScenarioTypeModel
import ru.evdalio.ujin20.feature.smartHome.SelectedIds
import ru.evdalio.ujin20.feature.smartHome.SettingItemState
import ru.evdalio.ujin20.feature.smartHome.SettingsActions
import ru.evdalio.ujin20.feature.smartHome.SmartHomeDevice
import ru.evdalio.ujin20.feature.smartHome.LocalSettingsEventHandler
import ru.evdalio.ujin20.feature.smartHome.deviceInfo.BannerState
import ru.evdalio.ujin20.feature.smartHome.deviceInfo.DeviceInfoDialog
import ru.evdalio.ujin20.feature.smartHome.deviceInfo.deviceInfoItems
import ru.evdalio.ujin20.feature.smartHome.settings.smartHomeSettingsItems
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.settings.SmartHomeSettingsViewModel
import ru.evdalio.chats.R as ChatsR
import ru.evdalio.smarthome.R as SmartHomeR
import ru.evdalio.uikit.R as UiKitR

/**
 * Draws an icon and a single line of text side by side, with a gap taken from a dimension
 * resource; both children are centered vertically even though the row itself aligns to the top.
 */
@Composable
fun DrawIconTextRow(iconRes: Int, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(UiKitR.dimen.gb_on_stream_spacer_icon_between_text)),
        verticalAlignment = Alignment.Top
    ) {
        // The icon has no content description, so the text alone describes the row.
        Icon(
            painter = painterResource(iconRes),
            contentDescription = null,
            modifier = Modifier.align(Alignment.CenterVertically)
        )
        // Text longer than the row is cut to one line and ends with an ellipsis instead of
        // wrapping.
        Text(
            text = text,
            modifier = Modifier.align(Alignment.CenterVertically),
            color = AppTheme.colors.button.content,
            textAlign = TextAlign.Start,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.textMedium
        )
    }
}

/**
 * Renders a settings row only for the Loading and Error states; every other SettingItemState falls
 * through to Unit and draws nothing, so callers must render those states themselves.
 */
@Composable
fun SettingsStateItem(modifier: Modifier, title: String, state: SettingItemState, onClick: () -> Unit) {
    // Both branches build a standalone row (isFirst and isLast are both true); the Error row
    // differs only by a primary-button title color and by not showing a loader.
    when (state) {
        is SettingItemState.Loading -> ListItem(
            modifier = modifier,
            title = title,
            isLoading = true,
            isFirst = true,
            isLast = true,
            style = ListItemStyle.Default,
            onClick = onClick
        )
        is SettingItemState.Error -> ListItem(
            modifier = modifier,
            title = title,
            titleColor = AppTheme.colors.button.primary,
            isLoading = false,
            isFirst = true,
            isLast = true,
            style = ListItemStyle.Default,
            onClick = onClick
        )
        else -> Unit
    }
}

/**
 * Shows a list row with a trailing Switch and a caption below it, padded on the sides by the
 * settings-change spacing and on top by the device-info spacing.
 */
@Composable
fun SmartHomeSettingsChange(
    modifier: Modifier,
    checked: Boolean,
    title: String,
    subtitle: String,
    enabled: Boolean,
    description: String,
    onClick: () -> Unit
) {
    Column(modifier) {
        // The switch drops the new checked value and just calls onClick, so the caller decides the
        // new state and passes it back through `checked`.
        ListItem(
            title = title,
            subtitle = subtitle,
            endContent = { Switch(checked = checked, onCheckedChange = { onClick() }, enabled = enabled) },
            isLoading = false,
            isFirst = true,
            isLast = true,
            style = ListItemStyle.Default
        )
        Text(
            text = description,
            modifier = Modifier.padding(
                start = dimensionResource(SmartHomeR.dimen.smart_home_settings_change_spacing),
                top = dimensionResource(SmartHomeR.dimen.smart_home_device_info_spacing),
                end = dimensionResource(SmartHomeR.dimen.smart_home_settings_change_spacing)
            ),
            color = AppTheme.colors.text.secondary,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.textCaption
        )
    }
}

/**
 * Tints the end icon of a text input from a tint list. A stateful list is reduced to the one color
 * for the current combined state of the layout and the button; a list that is not stateful (or
 * null) is applied as it is. The optional tint mode is then applied, and the button gets the
 * drawable back if it changed.
 */
fun tintEndIconDrawable(editText: TextInputLayout, imageView: CheckableImageButton,
    defaultTintList: ColorStateList?, tintMode: PorterDuff.Mode?) {
    var iconDrawable = imageView.getDrawable()
    if (iconDrawable != null) {
        // Create a mutable copy to safely apply the tint
        iconDrawable = iconDrawable.mutate()
        // A stateful list is resolved to a single color here, so later state changes of the button
        // alone do not change the tint until this function runs again.
        if (defaultTintList != null && defaultTintList.isStateful) {
            // Combine current layout states (like focus) with view states (like press)
            val layoutStates = editText.getDrawableState()
            val viewStates = imageView.getDrawableState()
            // The array is sized for both sets of states; the layout states fill the first part
            // and the button states are copied in after them, so a color entry can match on focus
            // from the layout and press from the button together.
            val combinedStates = layoutStates.copyOf(layoutStates.size + viewStates.size)
            System.arraycopy(viewStates, 0, combinedStates, layoutStates.size, viewStates.size)

            // Resolve the specific color for the current state
            val resolvedColor = defaultTintList.getColorForState(combinedStates, defaultTintList.getDefaultColor())

            // Apply the specific color instead of the state list
            DrawableCompat.setTintList(iconDrawable, ColorStateList.valueOf(resolvedColor))
        } else {
            // With a null or non-stateful list the list itself is set, so the drawable tracks its
            // own state from then on.
            DrawableCompat.setTintList(iconDrawable, defaultTintList)
        }

        // A null mode leaves the drawable's current tint mode unchanged.
        if (tintMode != null) {
            DrawableCompat.setTintMode(iconDrawable, tintMode)
        }
    }

    // Ensure the ImageView has the tinted drawable
    if (imageView.getDrawable() !== iconDrawable) {
        // Runs only when mutate gave back a different object than the one the button shows; when
        // the button had no drawable both sides are null and nothing is set.
        imageView.setImageDrawable(iconDrawable)
    }
}

// Binary search between two points for the edge of the transparent area
fun findBoundaryPoint(colorSource: ColorSource, point: PointF, target: PointF): PointF {
    // The distance is computed in floats and then truncated to an int, so the search stops once
    // the two points are less than 4 units apart.
    val a = Math.abs(target.x - point.x)
    val b = Math.abs(target.y - point.y)
    val length = Math.sqrt((b * b + a * a).toDouble()).toInt()
    // Stop case: the target end is returned, which is either the original target or a midpoint
    // that was found not to be transparent. Example: from (0,0) to (16,0), a transparent mid (8,0)
    // gives the range (8,0)–(16,0); a non-transparent mid (12,0) gives (8,0)–(12,0); a transparent
    // mid (10,0) gives (10,0)–(12,0), whose length is 2, so (12,0) is returned.
    if (length <= 3) {
        return target
    }
    val mid = PointF((target.x + point.x) / 2, (target.y + point.y) / 2)
    // A transparent midpoint moves the start forward; otherwise the midpoint becomes the new
    // target. Each call halves the range, so the recursion depth grows only with the log of the
    // starting distance.
    return if (colorSource.colorAt(mid.x, mid.y) == Color.Transparent) findBoundaryPoint(colorSource, mid, target)
    else findBoundaryPoint(colorSource, point, mid)
}

/**
 * Builds a click handler for a main-screen action. Navigation actions go to the navigator, HTTP
 * calls to DynamicHttpCallViewModel, links and URLs to the context, and PDFs to FileViewModel.
 * Errors from both view models are shown through ViewModelErrorEffect.
 */
@Composable
fun MainScreenAction.rememberActionHandler(clearStack: Boolean): () -> Unit {
    val navigator = LocalNavigator.current
    val context = LocalContext.current
    val dynamicHttpCallViewModel: DynamicHttpCallViewModel = hiltViewModel()
    // This view model is scoped to the context cast to ViewModelStoreOwner, so the context must be
    // one (such as the hosting activity) or the cast throws; DynamicHttpCallViewModel above uses
    // the default owner instead.
    val fileViewModel: FileViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    ViewModelErrorEffect(dynamicHttpCallViewModel)
    ViewModelErrorEffect(fileViewModel)
    val action = this
    // The handler is rebuilt when the action or `clearStack` changes. `clearStack` is used only by
    // OpenScreen, and the other actions ignore it.
    return remember(action, clearStack) {
        // The `when` has no else branch, so adding a MainScreenAction subtype fails to compile
        // until a handler is added here. The lambdas capture the navigator, context and view
        // models that were current when the keys last changed.
        when (action) {
            is MainScreenAction.OpenScreen -> { { navigator.navigate(action, clearStack) } }
            is MainScreenAction.OpenMenu -> { { navigator.navigate(action) } }
            is MainScreenAction.HttpCall -> { { dynamicHttpCallViewModel.call(action) } }
            is MainScreenAction.DeepLink -> { { context.openDeepLink(action) } }
            is MainScreenAction.OpenUrl -> { { context.openUrl(action) } }
            is MainScreenAction.OpenPdf -> { { fileViewModel.openFile(action) } }
        }
    }
}

/**
 * Formats each element with formatPathSegment and joins the results with "/", with no leading or
 * trailing slash; an empty list gives an empty string.
 */
fun List<Any?>.joinToPath(): String = joinToString("/", transform = ::formatPathSegment)

/**
 * Turns a schema action into a MainScreenAction, or null when the type and value don't match. For
 * example, MENU with a Home value gives null, while SCREEN with Barrier gives OpenScreen for the
 * access route.
 */
fun MainScreenSchemaActionDomain.mapSchemaAction(): MainScreenAction? {
    val value = this.value
    return when (type) {
        ActionType.SCREEN -> {
            // Several values share a route: Main and Home both go to main, SmartHome and
            // SmartHomeDevices to smartHome, and Intercom, Barrier and Gate to access. Non-screen
            // values give null.
            val route: Lazy<String>? = when (value) {
                ActionValue.Main -> MainScreenRoutes.main
                ActionValue.Home -> MainScreenRoutes.main
                ActionValue.Services -> MainScreenRoutes.services
                ActionValue.Chats -> MainScreenRoutes.chats
                ActionValue.Tickets -> MainScreenRoutes.tickets
                ActionValue.Payments -> MainScreenRoutes.payments
                ActionValue.Meters -> MainScreenRoutes.meters
                ActionValue.Passes -> MainScreenRoutes.passes
                ActionValue.News -> MainScreenRoutes.news
                ActionValue.Polls -> MainScreenRoutes.polls
                ActionValue.Documents -> MainScreenRoutes.documents
                ActionValue.SmartHome -> MainScreenRoutes.smartHome
                ActionValue.Cameras -> MainScreenRoutes.cameras
                ActionValue.SmartHomeDevices -> MainScreenRoutes.smartHome
                ActionValue.Profile -> MainScreenRoutes.profile
                ActionValue.Notifications -> MainScreenRoutes.notifications
                ActionValue.Marketplace -> MainScreenRoutes.marketplace
                ActionValue.Bookings -> MainScreenRoutes.bookings
                ActionValue.Contacts -> MainScreenRoutes.contacts
                ActionValue.Parking -> MainScreenRoutes.parking
                ActionValue.Guests -> MainScreenRoutes.guests
                ActionValue.Settings -> MainScreenRoutes.settings
                ActionValue.Events -> MainScreenRoutes.events
                ActionValue.Intercom -> MainScreenRoutes.access
                ActionValue.Barrier -> MainScreenRoutes.access
                ActionValue.Gate -> MainScreenRoutes.access
                ActionValue.Family -> MainScreenRoutes.family
                ActionValue.Vehicles -> MainScreenRoutes.vehicles
                ActionValue.Rent -> MainScreenRoutes.rent
                ActionValue.Support -> MainScreenRoutes.support
                ActionValue.Empty, ActionValue.Menu, is ActionValue.HttpCall, is ActionValue.DeepLinkCall,
                is ActionValue.OpenUrl, is ActionValue.OpenPdf -> null
            }
            // The Lazy route is forced only after a match. The screen is opened with a null second
            // argument, so no extra payload goes with it.
            route?.let { MainScreenAction.OpenScreen(it.value, null) }
        }
        // A MENU type needs exactly the Menu value; any other value makes the mapping give null.
        ActionType.MENU -> if (value == ActionValue.Menu) MainScreenAction.OpenMenu() else null
        ActionType.HTTP_CALL -> if (value is ActionValue.HttpCall) MainScreenAction.HttpCall(value.call) else null
        // LINK covers two shapes: a deep link that carries a fallback URL, and a plain URL to
        // open; other values give null.
        ActionType.LINK -> when (value) {
            is ActionValue.DeepLinkCall -> MainScreenAction.DeepLink(value.link, value.fallbackUrl)
            is ActionValue.OpenUrl -> MainScreenAction.OpenUrl(value.url)
            else -> null
        }
        ActionType.PDF -> if (value is ActionValue.OpenPdf) MainScreenAction.OpenPdf(value.url) else null
        else -> null
    }
}

/**
 * Writes each data entry as a string extra. The map is copied first, so the loop reads a snapshot
 * and not the live data.
 */
fun PushNotification.toBundle(): Bundle {
    // Copy the notification data into a Bundle
    val copy = data.toMap()
    return Bundle().apply {
        for ((key, value) in copy) {
            putString(key, value)
        }
    }
}

/**
 * Rebuilds a notification from bundle extras, the reverse of toBundle. Missing or null string
 * values become empty strings before the map conversion below.
 */
fun Bundle.toPushNotification(): PushNotification {
    // A null key set is treated as an empty bundle, which gives a notification with PushEvent.NONE
    // and empty data.
    val keys: Set<String> = keySet() ?: emptySet()
    return keys.associateWith { key -> getString(key, "") }.toPushNotification()
}

/**
 * Reads the "event" entry and matches it against each PushEvent value. The whole map, including
 * "event", is kept as the notification data.
 */
fun Map<String, String>.toPushNotification(): PushNotification {
    val eventValue = toMap()["event"] ?: ""
    // A missing event key is looked up as an empty string, and a value with no matching PushEvent
    // falls back to NONE, so this conversion never fails on unknown events.
    val event = PushEvent.values().firstOrNull { it.value == eventValue } ?: PushEvent.NONE
    return PushNotification(event, toMap())
}

/**
 * Chooses a schedule label from a set of day numbers; ScenarioChip puts this label between the
 * time and the day names.
 */
fun buildScheduleLabel(context: Context, days: Set<Int>): String {
    // No days and all seven days give the same label. Examples: {} and {1..7} give everyday; {1,3}
    // gives every1; {3} gives every2; {7} gives every3; {1} gives every4.
    if (days.isEmpty() || days.size == 7) {
        return context.getString(UiKitR.string.scenario_creation_chip_schedule_everyday)
    }
    // The ranges cover sizes 0 to 7, so the empty-string branch is reached only by a set with more
    // than 7 entries.
    return if (days.size in 2..6) {
        context.getString(UiKitR.string.scenario_creation_chip_schedule_every1)
    } else if (days.size == 1) {
        // For a single day the label depends on that day number: 3, 5 and 6 share one string, 7
        // has its own, and every other number uses the last one.
        when (days.first()) {
            3, 5, 6 -> context.getString(UiKitR.string.scenario_creation_chip_schedule_every2)
            7 -> context.getString(UiKitR.string.scenario_creation_chip_schedule_every3)
            else -> context.getString(UiKitR.string.scenario_creation_chip_schedule_every4)
        }
    } else {
        ""
    }
}

/**
 * Wraps an untyped value into SelectedIds, with an empty id list whenever the value is not a
 * non-empty list.
 */
@Suppress("UNCHECKED_CAST")
fun createSelection(id: Long, values: Any?): SelectedIds {
    // Only the first element's type is checked before the unchecked cast. Examples: listOf(5L, 7L)
    // gives [5, 7]; an empty list, null or listOf("a") gives an empty list.
    val ids: List<Long> = if (values is List<*> && values.isNotEmpty() && values.first() is Long) {
        values as List<Long>
    } else {
        emptyList()
    }
    return SelectedIds(id, ids)
}

/**
 * Joins the three name parts with spaces, then collapses every run of whitespace into one space
 * and trims the ends, so empty parts leave no gaps: ("A", "", "C") becomes "A  C" and then "A C";
 * three empty parts give "".
 */
fun formatFullName(surname: String, name: String, patronymic: String): String {
    val fullName = "$surname $name $patronymic"
    return Regex("\\s+").replace(fullName, " ").trim()
}

/**
 * Runs block while recording which snapshot state it reads, so the node can be notified when that
 * state changes. The scope is created once and stored on the node. Creating it requires the node
 * to be an ObserverModifierNode, and the node's owner must be an AndroidComposeView, otherwise a
 * cast throws.
 */
fun observeReads(node: Modifier.Node, block: () -> Unit) {
    var target = node.ownerScope
    // Reusing the stored scope means repeated calls observe under the same scope and replace its
    // earlier set of recorded reads.
    if (target == null) {
        target = ObserverNodeOwnerScope(node as ObserverModifierNode)
        node.ownerScope = target
    }
    (node.requireOwner() as AndroidComposeView).snapshotObserver
        .observeReads(target, ObserverNodeOwnerScope.OnObserveReadsChanged, block)
}

/**
 * Resolves a stateful tint list to the color for the current combined state of the layout and the
 * button, and sets the tinted icon back on the button.
 */
fun applyIconTint(layout: TextInputLayout, field: CheckableImageButton, colors: ColorStateList?) {
    val icon = field.drawable
    // Unlike tintEndIconDrawable, this does nothing at all when the list is null or not stateful,
    // so the icon keeps whatever tint it had.
    if (icon == null || colors == null || !colors.isStateful) return

    val surfaceState = layout.drawableState
    val rippleState = field.drawableState

    // The layout states come first and the button states follow, the same order used in
    // tintEndIconDrawable.
    val combinedStates = Arrays.copyOf(surfaceState, surfaceState.size + rippleState.size)
    System.arraycopy(rippleState, 0, combinedStates, surfaceState.size, rippleState.size)

    val targetColor = colors.getColorForState(combinedStates, colors.defaultColor)

    // The icon is mutated before tinting so the tint is set on this drawable's own state; the
    // drawable is then always set on the button, even when it is the same object.
    val mutatedIcon = icon.mutate()
    DrawableCompat.setTintList(mutatedIcon, ColorStateList.valueOf(targetColor))
    field.setImageDrawable(mutatedIcon)
}

/**
 * Builds a vector painter from the animated vector's base image, copying its sizes, viewport, name
 * and tint. The drawn content comes from RenderAnimatedVector, which gets atEnd, so the painter
 * shows the animation's start or end state. autoMirror is always true here, whatever the source
 * vector sets.
 */
@Composable
fun rememberAnimatedVectorPainter(animatedImageVector: AnimatedImageVector, atEnd: Boolean): VectorPainter {
    val imageVector = animatedImageVector.imageVector
    return rememberVectorPainter(
        defaultWidth = imageVector.defaultWidth,
        defaultHeight = imageVector.defaultHeight,
        viewportWidth = imageVector.viewportWidth,
        viewportHeight = imageVector.viewportHeight,
        name = imageVector.name,
        tintColor = imageVector.tintColor,
        tintBlendMode = imageVector.tintBlendMode,
        autoMirror = true,
        content = { _, _ -> RenderAnimatedVector(atEnd, animatedImageVector) }
    )
}

/**
 * Sets up the icon button from its listeners. It is focusable when it has either kind of listener,
 * clickable and pressable only with a click listener, and long-clickable only with a long-click
 * listener. It is important for accessibility exactly when it is focusable, so call this again
 * after changing the click listener.
 */
fun updateIconClickable(button: CheckableImageButton, listener: View.OnLongClickListener?) {
    val hasOnClickListeners = button.hasOnClickListeners()
    val hasLongClickListener = listener != null
    val focusable = hasOnClickListeners || hasLongClickListener
    button.isFocusable = focusable
    button.isClickable = hasOnClickListeners
    button.setPressable(hasOnClickListeners)
    button.isLongClickable = hasLongClickListener
    button.importantForAccessibility = if (focusable) View.IMPORTANT_FOR_ACCESSIBILITY_YES else View.IMPORTANT_FOR_ACCESSIBILITY_NO
}

/**
 * Sets the process default Locale and the activity's resource configuration to the given language
 * and region; strings resolved from these resources afterwards use the new locale.
 */
fun setAppLocale(activity: Activity, language: String, region: String) {
    val locale = Locale(language, region)
    Locale.setDefault(locale)

    val resources = activity.resources
    val config = resources.configuration

    // The configuration object is changed in place and then pushed back through the deprecated
    // updateConfiguration call.
    config.setLocale(locale)
    @Suppress("DEPRECATION")
    resources.updateConfiguration(config, resources.displayMetrics)
}

/**
 * Feeds the four bytes of an Int to the digest, most significant first.
 */
fun updateDigestWithInt(value: Int, digester: MessageDigest) {
    // Feed the int in big-endian byte order
    repeat(4) { i ->
        val shift = 32 - (i + 1) * 8
        // The shift goes 24, 16, 8, 0 and toByte keeps the low 8 bits, so 0x01020304 feeds the
        // bytes 01, 02, 03, 04 in that order.
        val byteValue = (value ushr shift).toByte()
        digester.update(byteValue)
    }
}

/**
 * Draws with onDraw behind an empty Spacer, so the drawing area is only as big as the given
 * modifier makes it.
 */
@Composable
fun DrawCanvas(modifier: Modifier, onDraw: DrawScope.() -> Unit) {
    Spacer(modifier.drawBehind(onDraw))
}

/**
 * Shows the rating screen for one chat: a toolbar, a list built by chatRatingItems, and a send
 * button that appears only while the state allows it.
 */
@Composable
fun ChatRatingScreen(chatId: String, rating: Int) {
    val navigator = LocalNavigator.current
    val viewModel: ChatRatingViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // init runs once when the screen enters composition; later changes to chatId or rating do not
    // run it again.
    LaunchedEffect(Unit) { viewModel.init(rating, chatId) }
    ViewModelErrorEffect(viewModel)
    ViewModelLifecycleEffect(viewModel)

    Box(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.primary, RectangleShape)
            .statusBarsPadding()
    ) {
        Column(Modifier.fillMaxSize()) {
            ScreenToolbar(
                start = ToolbarItem.Back { navigator.back() },
                center = ToolbarCenter.Title(state.title),
                end = ToolbarItem.None
            )
            LazyColumn(
                modifier = Modifier.fillMaxSize().navigationBarsPadding(),
                contentPadding = PaddingValues(
                    start = dimensionResource(ChatsR.dimen.chats_screen_content_padding),
                    top = dimensionResource(ChatsR.dimen.chats_screen_content_padding),
                    end = dimensionResource(ChatsR.dimen.chats_screen_content_padding),
                    bottom = dimensionResource(ChatsR.dimen.chats_chat_settings_content_padding_bottom)
                ),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(ChatsR.dimen.chats_screen_content_padding)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                chatRatingItems(state, viewModel)
            }
        }
        // The button is drawn after the list inside the same Box, so it sits on top of the list at
        // the bottom center, and it shows a loader while the rating is being sent.
        if (state.isSendButtonVisible) {
            Box(
                Modifier.fillMaxSize().padding(dimensionResource(ChatsR.dimen.chats_screen_content_padding)),
                contentAlignment = Alignment.BottomCenter
            ) {
                PrimaryButton(
                    modifier = Modifier.padding(dimensionResource(ChatsR.dimen.chats_screen_item_padding)),
                    text = stringResource(ChatsR.string.chats_rating_send_button),
                    isLoading = state.isSending,
                    onClick = { viewModel.sendRating() }
                )
            }
        }
    }
}

/**
 * Shows the menu popup only while the state is Open, placed at the offset where it was opened; in
 * any other status it draws nothing.
 */
@Composable
internal fun ContextMenu(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    contextMenuBuilderBlock: ContextMenuScope.() -> Unit
) {
    val status = state.status
    if (status !is ContextMenuState.Status.Open) return

    // The pixel offset is rounded to whole pixels, and the position provider is rebuilt only when
    // a new Open status arrives.
    val popupPositionProvider = remember(status) { ContextMenuPopupPositionProvider(status.offset.round()) }
    ContextMenuPopup(popupPositionProvider, onDismiss, modifier, contextMenuBuilderBlock)
}

/**
 * Wraps content so a context-menu gesture on it opens the menu built by contextMenuBuilderBlock.
 */
@Composable
internal fun ContextMenuArea(
    state: ContextMenuState,
    onDismiss: () -> Unit,
    contextMenuBuilderBlock: ContextMenuScope.() -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // When disabled the gesture modifier is left out, so the menu can only open if something else
    // changes the state.
    val finalModifier = if (enabled) modifier.contextMenuGestures(state) else modifier
    Box(finalModifier, propagateMinConstraints = true) {
        content()
        // The menu is placed after the content in the same Box, and the Box passes its minimum
        // size on to the content.
        ContextMenu(state, onDismiss, contextMenuBuilderBlock = contextMenuBuilderBlock)
    }
}

/**
 * Shows one smart-home device. SmartHomeDeviceInfoViewModel loads the device, handles copy events
 * and owns the dialogs, while SmartHomeDeviceInfoBlockViewModel drives blocks, edit mode, the
 * banner and the loading dialog.
 */
@Composable
fun SmartHomeDeviceInfoScreen(deviceId: String, title: String, modifier: Modifier = Modifier) {
    val clipboardManager = LocalClipboardManager.current
    val navigator = LocalNavigator.current
    val fileViewModel: FileViewModel = hiltViewModel()
    val deviceInfoViewModel: SmartHomeDeviceInfoViewModel = hiltViewModel()
    val state by deviceInfoViewModel.uiState.collectAsState()
    val blockViewModel: SmartHomeDeviceInfoBlockViewModel = hiltViewModel()
    val blockState by blockViewModel.uiState.collectAsState()
    ViewModelErrorEffect(deviceInfoViewModel)
    ViewModelErrorEffect(fileViewModel)
    ViewModelErrorEffect(blockViewModel)
    ViewModelLifecycleEffect(deviceInfoViewModel)
    ViewModelLifecycleEffect(blockViewModel)
    LaunchedEffect(Unit) { deviceInfoViewModel.loadDevice(deviceId) }
    LaunchedEffect(Unit) { deviceInfoViewModel.collectCopyEvents(clipboardManager) }
    // The block view model is attached to this device and to the info view model while the screen
    // is in composition, and detached when it leaves, so it must not be used before attach or
    // after detach.
    DisposableEffect(Unit) {
        blockViewModel.attach(deviceId, deviceInfoViewModel)
        onDispose { blockViewModel.detach() }
    }
    BackPressHandler { blockViewModel.onBackPressed() }
    if (blockState.isLoadingDialogVisible) {
        LoadingDialog(onDismiss = { blockViewModel.onLoadingDialogDismiss() })
    }

    Column(
        modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.primary, RectangleShape)
            .statusBarsPadding()
    ) {
        val badgeColor = AppTheme.colors.button.primary
        val badgeSize = dimensionResource(UiKitR.dimen.main_card_notification_size)
        // The action list is rebuilt only when either state changes, and the Edit action, when
        // present, always comes before the settings icon.
        val actions = remember(state, blockState) {
            val list = ArrayList<ToolbarAction>()
            val isIrDa = state.device?.connectionType == ConnectionType.IrDA
            // `&&` binds tighter than `||`: Edit shows in edit mode regardless of blocks, or
            // outside it when there are blocks and the device is not IrDA. Example: blocks present
            // on an IrDA device outside edit mode gives no Edit.
            if (blockState.blocks.isNotEmpty() && !isIrDa || blockState.isEditMode) {
                list.add(ToolbarAction.Edit)
            }
            if (!blockState.isEditMode) {
                list.add(
                    ToolbarAction.Icon(
                        SmartHomeR.drawable.ic_sh_menu_settings,
                        if (blockState.hasSettingsNotification) NotificationBadge(badgeSize, badgeColor) else null,
                        { blockViewModel.openSettings() }
                    )
                )
            }
            list
        }
        // An empty device name falls back to the title passed in by navigation; the trailing
        // lambda switches edit mode.
        AppToolbar(state.name.ifEmpty { title }, false, { deviceInfoViewModel.onToolbarBack() }, actions) { blockViewModel.toggleEditMode() }
        if (blockState.banner !is BannerState.Hidden) {
            Box(
                Modifier
                    .align(Alignment.End)
                    .padding(horizontal = dimensionResource(SmartHomeR.dimen.smart_home_device_info_padding))
            ) {
                StatusBanner(blockState.banner)
            }
        }
        LazyColumn(
            modifier = modifier.fillMaxSize(),
            contentPadding = PaddingValues(
                start = dimensionResource(SmartHomeR.dimen.smart_home_device_info_padding),
                end = dimensionResource(SmartHomeR.dimen.smart_home_device_info_padding),
                bottom = dimensionResource(SmartHomeR.dimen.smart_home_device_info_padding)
            ),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(SmartHomeR.dimen.smart_home_device_info_spacing))
        ) {
            deviceInfoItems(state, deviceInfoViewModel, deviceId, blockViewModel, blockState, navigator)
        }
    }
    // The dialogs are drawn after the Column, so they sit above the screen content.
    if (state.dialog is DeviceInfoDialog.RenameSignal) {
        ConfirmDialog(
            title = stringResource(SmartHomeR.string.smart_home_rename_signal_title),
            text = stringResource(SmartHomeR.string.smart_home_rename_signal_body),
            onConfirm = { deviceInfoViewModel.onRenameSignalConfirm() },
            onCancel = { deviceInfoViewModel.onRenameSignalCancel() },
            onDismiss = { deviceInfoViewModel.onDialogDismiss() }
        )
    }
    if (state.dialog is DeviceInfoDialog.Loading) {
        FullScreenLoader()
    }
    ScreenBackHandler(onBack = { deviceInfoViewModel.onBack() })
}

/**
 * Lists the devices already in a room under an uppercased header, each with a remove icon.
 */
@Composable
fun DeviceRoomList(
    devices: List<SmartHomeDevice>,
    onClickItem: (SmartHomeDevice) -> Unit
) {
    Column(Modifier.fillMaxSize()) {
        Text(
            text = stringResource(SmartHomeR.string.smart_home_devices_in_room_title).uppercase(Locale.ROOT),
            modifier = Modifier.padding(
                start = dimensionResource(SmartHomeR.dimen.smart_home_rooms_title_horizontal_padding),
                bottom = dimensionResource(SmartHomeR.dimen.smart_home_rooms_title_vertical_padding)
            ),
            color = AppTheme.colors.text.tertiary,
            style = MaterialTheme.typography.sectionHeader
        )
        // Rows form one visual group: the first row has no top divider and carries isFirst, the
        // last carries isLast, and a single device is both.
        devices.forEachIndexed { index, device ->
            ListItem(
                title = device.name,
                endIcon = ListItemIcon(
                    SmartHomeR.drawable.ic_remove_item,
                    AppTheme.colors.button.primary,
                    dimensionResource(SmartHomeR.dimen.smart_home_edit_item_icon_size)
                ),
                isLoading = false,
                isFirst = index == 0,
                isLast = index == devices.size - 1,
                showTopDivider = index != 0,
                style = ListItemStyle.Default,
                onClick = { onClickItem(device) }
            )
        }
    }
}

/**
 * Same layout as DeviceRoomList, but for devices without a room: each row has an add icon in the
 * secondary button color.
 */
@Composable
fun DevicesWithoutRoomList(
    devices: List<SmartHomeDevice>,
    onClickItem: (SmartHomeDevice) -> Unit
) {
    Column(Modifier.fillMaxSize()) {
        Text(
            text = stringResource(SmartHomeR.string.smart_home_devices_without_room_title).uppercase(Locale.ROOT),
            modifier = Modifier.padding(
                start = dimensionResource(SmartHomeR.dimen.smart_home_rooms_title_horizontal_padding),
                bottom = dimensionResource(SmartHomeR.dimen.smart_home_rooms_title_vertical_padding)
            ),
            color = AppTheme.colors.text.tertiary,
            style = MaterialTheme.typography.sectionHeader
        )
        devices.forEachIndexed { index, device ->
            ListItem(
                title = device.name,
                endIcon = ListItemIcon(
                    SmartHomeR.drawable.ic_add_item,
                    AppTheme.colors.button.secondary,
                    dimensionResource(SmartHomeR.dimen.smart_home_edit_item_icon_size)
                ),
                isLoading = false,
                isFirst = index == 0,
                isLast = index == devices.size - 1,
                showTopDivider = index != 0,
                style = ListItemStyle.Default,
                onClick = { onClickItem(device) }
            )
        }
    }
}

/**
 * Draws one scenario type row and, when expanded, its children as deeper rows of the same
 * composable. Leaves are picked through onTypeSelected, and groups open and close.
 */
@Composable
fun ScenarioTypeItem(
    level: Int = 0,
    model: ScenarioTypeModel,
    forceExpanded: Boolean,
    transparentBackground: Boolean = false,
    mode: ScenarioTypeMode = ScenarioTypeMode.Browse,
    selectedId: Long? = null,
    onTypeSelected: (ScenarioTypeModel) -> Unit
) {
    // Expansion is local to this item and starts collapsed; the arrow rotation follows it, and the
    // change is animated.
    var isExpanded by remember { mutableStateOf(false) }
    var rotation by remember { mutableStateOf(if (isExpanded) 180f else 0f) }
    val animatedRotation by animateFloatAsState(rotation)

    Column {
        val backgroundColor = if (transparentBackground) {
            Color.Transparent
        } else if (level == 0) {
            AppTheme.colors.background.tertiary
        } else {
            AppTheme.colors.background.primary
        }
        // Each row is 44dp tall; the background is transparent on request, otherwise tertiary at
        // the top level and primary below it.
        Box(
            Modifier.fillMaxWidth().height(44.dp).background(backgroundColor, RectangleShape),
            contentAlignment = Alignment.BottomCenter
        ) {
            Row(
                Modifier.fillMaxSize().padding(start = 16.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    Modifier
                        .fillMaxHeight()
                        .weight(1f)
                        .clickable {
                            // Leaf types are selected, groups are expanded or collapsed
                            if (model.children.isNullOrEmpty()) {
                                onTypeSelected(model)
                            } else {
                                isExpanded = !isExpanded
                                rotation = if (isExpanded) 180f else 0f
                            }
                        },
                    contentAlignment = Alignment.Center
                ) {
                    // Levels 0 and 1 use primary text; deeper levels use secondary text unless the
                    // background is transparent. Example: level 2 on an opaque background is
                    // secondary.
                    val titleColor = if (level != 0 && level != 1) {
                        if (transparentBackground) AppTheme.colors.text.primary else AppTheme.colors.text.secondary
                    } else {
                        AppTheme.colors.text.primary
                    }
                    val titleStyle = if (level != 0) {
                        MaterialTheme.typography.textRegular
                    } else {
                        MaterialTheme.typography.textMedium
                    }
                    Text(
                        text = model.title,
                        modifier = Modifier.fillMaxWidth().padding(start = (level * 16).dp),
                        color = titleColor,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = titleStyle
                    )
                }
                // Browse mode shows the price and an expand arrow; Select mode shows a radio
                // button that is checked when selectedId equals this model's id, and a null
                // selectedId checks none.
                when (mode) {
                    ScenarioTypeMode.Browse -> {
                        // A priced group shows only the currency symbol, while a priced leaf shows
                        // the full PriceText.
                        if (model.priceType != null) {
                            if (!model.children.isNullOrEmpty()) {
                                Text(
                                    text = stringResource(UiKitR.string.ticket_currency_symbol),
                                    modifier = Modifier.padding(start = 16.dp).offset(x = 18.dp),
                                    color = AppTheme.colors.price.primary,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = MaterialTheme.typography.textRegular
                                )
                            } else {
                                PriceText(model.priceType ?: "", model.price ?: 0f)
                            }
                        }
                        if (!model.children.isNullOrEmpty()) {
                            // The toggle is remembered without keys; it only flips the local
                            // state, so it does not need rebuilding.
                            val toggle = remember {
                                {
                                    isExpanded = !isExpanded
                                    rotation = if (isExpanded) 180f else 0f
                                }
                            }
                            Box(
                                Modifier.size(44.dp).clickable(onClick = toggle),
                                contentAlignment = Alignment.Center
                            ) {
                                Icon(
                                    painter = painterResource(UiKitR.drawable.ic_arrow_right),
                                    contentDescription = "",
                                    modifier = Modifier.size(16.dp, 12.dp).rotate(animatedRotation)
                                )
                            }
                        }
                    }
                    ScenarioTypeMode.Select -> {
                        Box(Modifier.size(44.dp), contentAlignment = Alignment.Center) {
                            SelectionRadio(
                                selected = selectedId != null && selectedId == model.id,
                                onClick = { onTypeSelected(model) }
                            )
                        }
                    }
                    else -> Unit
                }
            }
            // The divider is indented 16dp more than the title: at level 1 the title starts 16dp
            // in and the divider 32dp in.
            Box(
                Modifier
                    .padding(start = (level * 16 + 16).dp)
                    .fillMaxWidth()
                    .height(1.dp)
                    .background(AppTheme.colors.stroke.divider, RectangleShape)
            )
        }
        // A null or empty children list draws nothing below the row; animateContentSize animates
        // the height change as children appear or disappear.
        val children = model.children
        if (children != null) {
            if (children.isNotEmpty()) {
                Column(Modifier.fillMaxWidth().animateContentSize()) {
                    if (isExpanded || forceExpanded) {
                        for (child in children) {
                            // Children are composed with forceExpanded = true, so once a top-level
                            // item opens, every group in its subtree shows its children too.
                            ScenarioTypeItem(level + 1, child, true, transparentBackground, mode, selectedId, onTypeSelected)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Checks that the span is positive and widens it to Long; zero or a negative span throws
 * IllegalArgumentException.
 */
fun spanSize(span: Int): Long {
    require(span > 0) { "The span value should be higher than 0" }
    return span.toLong()
}

/**
 * Runs onboarding in two phases. First the first page image shows with skip and start buttons;
 * after start, a pager, an auto-advancing progress indicator and a finish button replace it.
 * Nothing is drawn while the page list is empty.
 */
@Composable
fun LaunchOnboardingScreen() {
    val coroutineScope = rememberCoroutineScope()
    val viewModel: LaunchViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    val state by viewModel.uiState.collectAsState()
    // The screen width in pixels comes from the configuration's dp width and is passed to each
    // page.
    val screenWidthPx = with(LocalDensity.current) { LocalConfiguration.current.screenWidthDp.dp.roundToPx() }
    ViewModelLifecycleEffect(viewModel)
    ViewModelErrorEffect(viewModel)
    LaunchedEffect(Unit) { viewModel.loadOnboarding() }

    // The pager state and the local flags are created only after pages arrive, and isStarted
    // resets if the pages become empty and then load again.
    if (state.pages.isNotEmpty()) {
        val pagerState = rememberPagerState(0)
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.BottomCenter) {
            var isStarted by remember { mutableStateOf(false) }
            val autoScrollPaused = remember { mutableStateOf(false) }
            val lastPage = state.pages.size - 1
            // Start tells the view model first and then switches the local phase; skip is handled
            // by the view model alone.
            if (!isStarted) {
                AsyncImage(
                    model = state.pages[0],
                    contentDescription = "",
                    modifier = Modifier.fillMaxSize(),
                    alignment = Alignment.Center,
                    contentScale = ContentScale.Crop
                )
                Row(
                    Modifier.padding(
                        start = dimensionResource(SmartHomeR.dimen.onboarding_horizontal_padding),
                        end = dimensionResource(SmartHomeR.dimen.onboarding_horizontal_padding),
                        bottom = dimensionResource(SmartHomeR.dimen.onboarding_vertical_padding)
                    ),
                    verticalAlignment = Alignment.Top
                ) {
                    TextActionButton(
                        modifier = Modifier.weight(1f, true),
                        text = stringResource(SmartHomeR.string.onboarding_button_skip),
                        color = AppTheme.colors.accent.primary,
                        onClick = { viewModel.skipOnboarding() }
                    )
                    PrimaryButton(
                        modifier = Modifier
                            .weight(1f, true)
                            .padding(start = dimensionResource(SmartHomeR.dimen.onboarding_horizontal_padding)),
                        text = stringResource(SmartHomeR.string.onboarding_button_start),
                        onClick = {
                            viewModel.onOnboardingStarted()
                            isStarted = true
                        }
                    )
                }
            }
            if (isStarted) {
                // The pager count is lastPage, which is size − 1: with 4 pages, lastPage is 3 and
                // the pager shows indices 0 to 2. Each page also gets the shared pause flag.
                HorizontalPager(
                    count = lastPage,
                    state = pagerState,
                    verticalAlignment = Alignment.Top,
                    userScrollEnabled = true
                ) { page ->
                    OnboardingPage(page, lastPage, state, screenWidthPx, coroutineScope, pagerState, autoScrollPaused)
                }
                Column(
                    Modifier.padding(
                        start = dimensionResource(SmartHomeR.dimen.onboarding_horizontal_padding),
                        end = dimensionResource(SmartHomeR.dimen.onboarding_horizontal_padding),
                        bottom = dimensionResource(SmartHomeR.dimen.onboarding_vertical_padding)
                    )
                ) {
                    // Each page lasts 8000 ms unless paused; when it finishes, the pager animates
                    // to the next index. The indicator's current page is capped at lastPage.
                    PagerProgressIndicator(
                        modifier = Modifier.padding(bottom = dimensionResource(SmartHomeR.dimen.onboarding_vertical_padding)),
                        pageCount = lastPage,
                        currentPage = pagerState.currentPage.coerceAtMost(lastPage),
                        animate = true,
                        autoScroll = true,
                        durationMillis = 8000,
                        isPaused = autoScrollPaused.value,
                        onPageFinished = {
                            coroutineScope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                        }
                    )
                    // Finishing passes the current page index to the view model.
                    PrimaryButton(
                        text = stringResource(SmartHomeR.string.onboarding_button_start_using),
                        onClick = { viewModel.finishOnboarding(pagerState.currentPage) }
                    )
                }
            }
        }
    }
}

/**
 * A full-width button whose color depends on the button type: BUTTON_OPEN uses the secondary color
 * and every other type the primary. Clicks are accepted only in the DEFAULT state.
 */
@Composable
fun ActionButton(
    text: String?,
    onClick: () -> Unit,
    buttonType: ButtonType,
    state: ButtonState,
    onSuccessStateFinished: () -> Unit
) {
    val backgroundColor = if (buttonType == ButtonType.BUTTON_OPEN) {
        AppTheme.colors.button.secondary
    } else {
        AppTheme.colors.button.primary
    }
    // The disabled background matches the normal one, so non-default states keep the button's
    // color; ActionButtonContent renders the content for each state.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(dimensionResource(UiKitR.dimen.gb_on_stream_height)),
        enabled = state == ButtonState.DEFAULT,
        shape = RoundedCornerShape(dimensionResource(UiKitR.dimen.gb_on_stream_corner_radius)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = backgroundColor,
            contentColor = AppTheme.colors.button.content,
            disabledBackgroundColor = backgroundColor
        )
    ) {
        ActionButtonContent(state, buttonType, text, onClick, onSuccessStateFinished)
    }
}

/**
 * A flat card (zero elevation) that fills the space allowed by the modifier, with an optional
 * border chosen by style and optional click and long-click handling through CardClickableContent.
 */
@Composable
fun PrimaryCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.background.tertiary,
    style: CardStyle = CardStyle.Default,
    cornerRadius: Dp = dimensionResource(UiKitR.dimen.primary_card_corner_radius),
    onClick: (() -> Unit)? = null,
    onLongClick: (() -> Unit)? = null,
    content: @Composable () -> Unit
) {
    // CardStyle.None gives no border; the other styles build a border of the configured width in
    // the primary stroke color.
    val border = when (style) {
        CardStyle.None -> null
        CardStyle.Default -> BorderStroke(dimensionResource(UiKitR.dimen.primary_card_border_width), AppTheme.colors.stroke.primary)
        CardStyle.Primary -> BorderStroke(dimensionResource(UiKitR.dimen.primary_card_border_width), AppTheme.colors.stroke.primary)
        CardStyle.Secondary -> BorderStroke(dimensionResource(UiKitR.dimen.primary_card_border_width), AppTheme.colors.stroke.primary)
        CardStyle.Selected -> BorderStroke(dimensionResource(UiKitR.dimen.primary_card_border_width), AppTheme.colors.stroke.primary)
    }
    Card(
        modifier = modifier.fillMaxSize(),
        shape = RoundedCornerShape(cornerRadius),
        backgroundColor = backgroundColor,
        border = border,
        elevation = 0.dp
    ) {
        // The click handlers and the content are passed through unchanged, and a null handler is
        // passed on as null.
        CardClickableContent(onClick, onLongClick, content)
    }
}

/**
 * Renders a scenario step as a text chip; the text is chosen by the chip type, and the selected
 * state adds a rounded background and uses the accent text color.
 */
@Composable
fun ScenarioChip(
    type: ScenarioChipType,
    isSelected: Boolean,
    onClick: (() -> Unit)? = null
) {
    val context = LocalContext.current
    // Clipping comes before the background so the background follows the rounded shape; unselected
    // chips get no padding or background.
    val selectionModifier = if (isSelected) {
        Modifier
            .clip(RoundedCornerShape(dimensionResource(UiKitR.dimen.scenario_chip_corner_radius)))
            .background(AppTheme.colors.background.secondary, RectangleShape)
            .padding(horizontal = dimensionResource(UiKitR.dimen.scenario_chip_horizontal_padding))
    } else {
        Modifier
    }
    val clickModifier = if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier
    val modifier = selectionModifier.then(clickModifier)

    val text = when (type) {
        is ScenarioChipType.Room -> context.getString(UiKitR.string.scenario_creation_chip_room, type.name)
        is ScenarioChipType.Sensor -> context.getString(UiKitR.string.scenario_creation_chip_sensor, type.name)
        is ScenarioChipType.Signal -> {
            var signalText = type.name
            // A condition-free signal shows only its name. Otherwise the shared signal template
            // gets the name plus a text value, an on/off word, or a comparison with value and
            // unit.
            if (!type.withoutCondition) {
                signalText = if (type.textValue.isNotEmpty()) {
                    context.getString(
                        UiKitR.string.scenario_creation_chip_signal,
                        type.name,
                        type.textValue.lowercase(Locale.ROOT),
                        "",
                        ""
                    ).trim()
                } else if (type.isBoolean) {
                    // A boolean signal reads 0 as off and any other value as on.
                    val stateText = if (type.value == 0L) {
                        context.getString(UiKitR.string.scenario_creation_chip_signal_off)
                    } else {
                        context.getString(UiKitR.string.scenario_creation_chip_signal_on)
                    }
                    context.getString(UiKitR.string.scenario_creation_chip_signal, type.name, stateText, "", "").trim()
                } else {
                    // The sign of comparison picks the word. Example: comparison −1, value 25 and
                    // unit "C" fill the template with the name, the less word, "25" and "C".
                    val comparisonText = if (type.comparison < 0) {
                        context.getString(UiKitR.string.scenario_creation_chip_signal_less)
                    } else if (type.comparison > 0) {
                        context.getString(UiKitR.string.scenario_creation_chip_signal_greater)
                    } else {
                        context.getString(UiKitR.string.scenario_creation_chip_signal_equal)
                    }
                    context.getString(
                        UiKitR.string.scenario_creation_chip_signal,
                        type.name,
                        comparisonText,
                        type.value.toString(),
                        type.unit
                    )
                }
            }
            var durationText = ""
            // Hours and minutes text appear only when greater than zero; with hasDuration set but
            // both zero, the duration template still gets two empty strings.
            if (type.hasDuration) {
                val hoursText = if (type.hours > 0) {
                    context.getString(UiKitR.string.scenario_creation_chip_signal_on_time_hours, type.hours.toString())
                } else {
                    ""
                }
                if (type.minutes > 0) {
                    durationText = context.getString(UiKitR.string.scenario_creation_chip_signal_on_time_min, type.minutes.toString())
                }
                // The minutes text is then wrapped by the on-time template together with the hours
                // text, and the result is joined to the signal text with one space and trimmed.
                durationText = context.getString(UiKitR.string.scenario_creation_chip_signal_on_time, hoursText, durationText)
            }
            (signalText + " " + durationText.trim()).trim()
        }
        is ScenarioChipType.Schedule -> {
            val label = buildScheduleLabel(context, type.days)
            // Day names are listed only for 1 to 6 days, sorted by number; day 7 and any number
            // outside 1–6 use the day7 string.
            val dayNames = if (type.days.size in 1..6) {
                type.days.sorted().map { day ->
                    when (day) {
                        1 -> context.getString(UiKitR.string.scenario_creation_chip_schedule_day1)
                        2 -> context.getString(UiKitR.string.scenario_creation_chip_schedule_day2)
                        3 -> context.getString(UiKitR.string.scenario_creation_chip_schedule_day3)
                        4 -> context.getString(UiKitR.string.scenario_creation_chip_schedule_day4)
                        5 -> context.getString(UiKitR.string.scenario_creation_chip_schedule_day5)
                        6 -> context.getString(UiKitR.string.scenario_creation_chip_schedule_day6)
                        else -> context.getString(UiKitR.string.scenario_creation_chip_schedule_day7)
                    }
                }
            } else {
                emptyList()
            }
            val days = dayNames.joinToString(", ")
            // Example: time "08:00" with days {5, 1} gives "08:00", the every1 label, then the
            // day1 and day5 names joined by ", ". With all 7 days the empty day list leaves a
            // trailing space, which trim removes.
            StringBuilder().append(type.time).append(" ").append(label).append(" ").append(days).toString().trim()
        }
        is ScenarioChipType.Delay -> {
            // Example: 1 hour and 0 minutes puts the hours text and an empty minutes text into the
            // delay template, and trims the result.
            val hoursText = if (type.hours > 0) {
                context.getString(UiKitR.string.scenario_creation_chip_signal_on_time_hours, type.hours.toString())
            } else {
                ""
            }
            var minutesText = ""
            if (type.minutes > 0) {
                minutesText = context.getString(UiKitR.string.scenario_creation_chip_signal_on_time_min, type.minutes.toString())
            }
            context.getString(UiKitR.string.scenario_creation_chip_delay, hoursText, minutesText).trim()
        }
        is ScenarioChipType.Notification -> context.getString(UiKitR.string.scenario_creation_chip_notification, type.text)
        is ScenarioChipType.Mode -> context.getString(
            UiKitR.string.scenario_creation_chip_mode,
            type.name.lowercase(Locale.ROOT)
        )
    }
    // The color alone marks the text as selected; the selected background comes from the modifier
    // built above.
    val textColor = if (isSelected) AppTheme.colors.accent.primary else AppTheme.colors.text.primary
    ScenarioChipText(modifier, MaterialTheme.typography.chipText, text, textColor)
}

/**
 * Stacks the tab row over the pager; both use the same PagerState, so a tab click scrolls the
 * pager and a swipe moves the indicator.
 */
@Composable
fun ScenarioTabs(
    tabs: List<ScenarioTab>,
    verticalMargin: Dp = dimensionResource(UiKitR.dimen.tab_host_vertical_margin),
    userScrollEnabled: Boolean = true,
    pagerState: PagerState
) {
    Column {
        ScenarioTabRow(pagerState, tabs.map { it.title }, verticalPadding = verticalMargin)
        TabsWithPager(tabs, pagerState, userScrollEnabled)
    }
}

/**
 * Draws the pill that marks the selected tab, shifted horizontally by offset and filling the
 * height left after the vertical padding.
 */
@Composable
fun TabIndicator(width: Dp, offset: Dp, color: Color) {
    Box(
        Modifier
            .padding(vertical = dimensionResource(UiKitR.dimen.tab_host_vertical_padding))
            .fillMaxHeight()
            .width(width)
            .offset(x = offset)
            .clip(CircleShape)
            .background(color, RectangleShape)
    )
}

/**
 * A fixed-width tab label whose color animates linearly between primary (selected) and tertiary.
 */
@Composable
fun TabItem(selected: Boolean, onClick: () -> Unit, width: Dp, title: String) {
    val targetColor = if (selected) AppTheme.colors.text.primary else AppTheme.colors.text.tertiary
    val textColor by animateColorAsState(targetColor, tween(easing = LinearEasing))
    val clickAction = remember(onClick) { { onClick() } }
    // The click is clipped to a circle shape and shows no ripple; a new interaction source is
    // created on each recomposition.
    Text(
        text = title,
        modifier = Modifier
            .padding(bottom = dimensionResource(UiKitR.dimen.tab_host_vertical_padding))
            .clip(CircleShape)
            .clickable(interactionSource = MutableInteractionSource(), indication = null, onClick = clickAction)
            .width(width),
        color = textColor,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.tabText
    )
}

/**
 * Draws a rounded tab bar with a sliding indicator under fixed-width labels; clicking a tab
 * animates the pager to that index.
 */
@Composable
fun ScenarioTabRow(
    pagerState: PagerState,
    items: List<String>,
    modifier: Modifier = Modifier,
    tabWidth: Dp = 100.dp,
    verticalPadding: Dp
) {
    val coroutineScope = rememberCoroutineScope()
    // The indicator moves right by the horizontal offset on page 0 and left by it on other pages.
    // Example with the 100dp default: page 2 gives 200dp minus the offset.
    val indicatorOffset = if (pagerState.currentPage == 0) {
        tabWidth * pagerState.currentPage + dimensionResource(UiKitR.dimen.tab_host_horizontal_offset)
    } else {
        tabWidth * pagerState.currentPage - dimensionResource(UiKitR.dimen.tab_host_horizontal_offset)
    }
    val animatedOffset by animateDpAsState(indicatorOffset, tween(easing = LinearEasing))
    Box(modifier.padding(vertical = verticalPadding).fillMaxWidth(), contentAlignment = Alignment.Center) {
        Box(
            Modifier
                .height(dimensionResource(UiKitR.dimen.tab_host_height))
                .clip(CircleShape)
                .background(AppTheme.colors.background.secondary, RectangleShape)
                .border(
                    dimensionResource(UiKitR.dimen.tab_host_border_width),
                    AppTheme.colors.stroke.primary,
                    RoundedCornerShape(dimensionResource(UiKitR.dimen.tab_host_corner_radius))
                )
        ) {
            // The indicator is placed before the Row, so the labels draw over it.
            TabIndicator(tabWidth, animatedOffset, AppTheme.colors.background.tertiary)
            Row(
                Modifier.clip(CircleShape).fillMaxHeight(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The selected label is the one whose index equals the pager's current page, so it
                // changes as soon as currentPage does.
                items.mapIndexed { index, title ->
                    TabItem(
                        index == pagerState.currentPage,
                        { coroutineScope.launch { pagerState.animateScrollToPage(index) } },
                        tabWidth,
                        title
                    )
                }
            }
        }
    }
}

/**
 * Shows a price followed by the currency symbol and an accent notice icon; the price type decides
 * the form of the price text.
 */
@Composable
fun PriceText(priceType: String, price: Float) {
    // Any non-empty type other than "fixed" and "not-specified" gets a fixed prefix before the
    // price; the Float is printed with toString, so 100f appears as 100.0.
    if (priceType.isNotEmpty() && priceType != "fixed" && priceType != "not-specified") {
        Text(
            text = "\u041e\u0442 " + price + stringResource(UiKitR.string.ticket_currency_symbol),
            modifier = Modifier.padding(start = 16.dp),
            color = AppTheme.colors.price.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = MaterialTheme.typography.textRegular
        )
    } else {
        // An empty type or "fixed" shows the plain price; "not-specified" shows no price text at
        // all.
        if (priceType != "not-specified") {
            Text(
                text = price.toString() + stringResource(UiKitR.string.ticket_currency_symbol),
                modifier = Modifier.padding(start = 16.dp),
                color = AppTheme.colors.price.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.textRegular
            )
        }
    }
    // The icon is shown for every price type, and its click handler does nothing.
    Icon(
        painter = painterResource(UiKitR.drawable.ic_notice_24),
        contentDescription = "",
        modifier = Modifier.padding(end = 16.dp).size(16.dp, 16.dp).clickable(onClick = {}),
        tint = AppTheme.colors.accent.primary
    )
}

/**
 * Draws one toolbar side item aligned in the Box and reports its width in dp through
 * onWidthChanged. Measured items report after each layout, None reports 0 at once, and Placeholder
 * and unlisted types report nothing.
 */
@Composable
fun BoxScope.ToolbarAction(item: ToolbarItem, alignment: Alignment, onWidthChanged: (Dp) -> Unit) {
    val density = LocalDensity.current
    when (item) {
        is ToolbarItem.Icon -> {
            // The converter is remembered per callback and density, so a new density or callback
            // produces a new one; measured pixel widths are turned into dp.
            val measure = remember(onWidthChanged, density) { { width: Int -> onWidthChanged(with(density) { width.toDp() }) } }
            IconButton(
                onClick = item.onClick,
                modifier = Modifier
                    .fillMaxHeight()
                    .align(alignment)
                    .onGloballyPositioned { measure(it.size.width) }
            ) {
                ToolbarItemIcon(item)
            }
        }
        is ToolbarItem.Back -> {
            val measure = remember(onWidthChanged, density) { { width: Int -> onWidthChanged(with(density) { width.toDp() }) } }
            IconButton(
                onClick = item.onClick,
                modifier = Modifier
                    .fillMaxHeight()
                    .align(alignment)
                    .onGloballyPositioned { measure(it.size.width) }
            ) {
                ToolbarBackIcon()
            }
        }
        is ToolbarItem.Text -> {
            // A disabled text item uses the disabled background color for its text.
            val textColor = if (item.enabled) AppTheme.colors.accent.primary else AppTheme.colors.background.disabled
            val baseModifier = Modifier.fillMaxHeight().align(alignment)
            // The padding goes on the outer side only: start padding for an item aligned to
            // CenterStart, end padding for CenterEnd, and none for other alignments.
            val paddingModifier = if (alignment == Alignment.CenterStart) {
                Modifier.padding(start = dimensionResource(UiKitR.dimen.toolbar_text_button_padding))
            } else if (alignment == Alignment.CenterEnd) {
                Modifier.padding(end = dimensionResource(UiKitR.dimen.toolbar_text_button_padding))
            } else {
                Modifier
            }
            val measure = remember(onWidthChanged, density) { { width: Int -> onWidthChanged(with(density) { width.toDp() }) } }
            TextButton(
                onClick = item.onClick,
                modifier = baseModifier.then(paddingModifier).onGloballyPositioned { measure(it.size.width) },
                enabled = item.enabled
            ) {
                ToolbarTextContent(item, textColor)
            }
        }
        is ToolbarItem.None -> onWidthChanged(0.dp)
        ToolbarItem.Loading -> {
            val measure = remember(onWidthChanged, density) { { width: Int -> onWidthChanged(with(density) { width.toDp() }) } }
            Loader(
                modifier = Modifier
                    .fillMaxHeight()
                    .padding(dimensionResource(UiKitR.dimen.toolbar_loader_padding))
                    .align(alignment)
                    .onGloballyPositioned { measure(it.size.width) }
            )
        }
        is ToolbarItem.Placeholder -> ToolbarPlaceholder()
        is ToolbarItem.Action -> {
            val measure = remember(onWidthChanged, density) { { width: Int -> onWidthChanged(with(density) { width.toDp() }) } }
            IconButton(
                onClick = item.onClick,
                modifier = Modifier
                    .fillMaxHeight()
                    .align(alignment)
                    .onGloballyPositioned { measure(it.size.width) }
            ) {
                ToolbarActionIcon(item)
            }
        }
        else -> Unit
    }
}

/**
 * Shows the smart-home settings list with a toolbar; the content comes from
 * smartHomeSettingsItems, and a large loader is drawn over it while loading.
 */
@Composable
fun SmartHomeSettingsScreen(modifier: Modifier = Modifier) {
    val navigator = LocalNavigator.current
    val viewModel: SmartHomeSettingsViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    val wifiDevicesViewModel: SmartHomeWiFiDevicesViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    val eventHandler = LocalSettingsEventHandler.current
    // Navigation and messages from the state are handed to the local event handler, and the view
    // model is told when each has been handled, so the same event is not handled twice.
    eventHandler.handleNavigation(state.navigation) { viewModel.onNavigationHandled() }
    eventHandler.handleMessage(state.message) { viewModel.onMessageShown() }
    ViewModelLifecycleEffect(viewModel)
    ViewModelErrorEffect(viewModel)
    LaunchedEffect(Unit) { viewModel.loadSettings() }

    Column(
        modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.primary, RectangleShape)
            .statusBarsPadding()
    ) {
        ScreenToolbar(
            start = ToolbarItem.Back { navigator.back() },
            center = ToolbarCenter.Title(stringResource(SmartHomeR.string.smart_home_settings_title)),
            end = ToolbarItem.None
        )
        Box(modifier) {
            val itemModifier = modifier.padding(bottom = dimensionResource(SmartHomeR.dimen.smart_home_settings_group_bottom))
            LazyColumn(
                modifier.padding(horizontal = dimensionResource(SmartHomeR.dimen.smart_home_settings_group_padding))
            ) {
                smartHomeSettingsItems(state, itemModifier, viewModel, wifiDevicesViewModel)
            }
            // The loader Box comes after the list in the same Box, so it is drawn on top of the
            // list.
            if (state.isLoading) {
                Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Loader(size = dimensionResource(SmartHomeR.dimen.lb_loader_size_big))
                }
            }
        }
    }
}

/**
 * A fixed-height flat button; the style chooses the background, and the disabled background
 * matches it, so only the content from StatusButtonContent changes with the state.
 */
@Composable
fun StatusButton(
    modifier: Modifier,
    style: StatusButtonStyle,
    state: StatusButtonState,
    icon: Painter?,
    text: String,
    enabled: Boolean = true,
    onClick: () -> Unit
) {
    val backgroundColor = when (style) {
        StatusButtonStyle.SECONDARY -> AppTheme.colors.button.secondary
        StatusButtonStyle.PRIMARY -> AppTheme.colors.button.primary
    }
    // The click is forwarded only while state.isClickable, so a button that is enabled but not
    // clickable swallows taps.
    val clickAction = remember(state, onClick) { { if (state.isClickable) onClick() } }
    Button(
        onClick = clickAction,
        modifier = modifier.height(dimensionResource(UiKitR.dimen.stbv5_height)),
        enabled = enabled,
        elevation = ButtonDefaults.elevation(0.dp, 0.dp),
        shape = RoundedCornerShape(dimensionResource(UiKitR.dimen.stbv5_corner_radius)),
        colors = ButtonDefaults.buttonColors(backgroundColor = backgroundColor, disabledBackgroundColor = backgroundColor)
    ) {
        StatusButtonContent(state, icon, text)
    }
}

/**
 * A pager with one page per tab, where each page shows its tab's content; the page count follows
 * the list size.
 */
@Composable
fun TabsWithPager(
    tabs: List<ScenarioTab>,
    pagerState: PagerState,
    userScrollEnabled: Boolean
) {
    HorizontalPager(count = tabs.size, state = pagerState, userScrollEnabled = userScrollEnabled) { page ->
        tabs[page].content()
    }
}

/**
 * A fixed-height toolbar with start and end items and a center part. The side widths are measured
 * so a title can stay centered between the items.
 */
@Composable
fun ScreenToolbar(
    start: ToolbarStartItem,
    center: ToolbarCenter,
    end: ToolbarEndItem,
    backgroundColor: Color = Color.Transparent
) {
    Box(
        Modifier
            .fillMaxWidth()
            .height(dimensionResource(UiKitR.dimen.toolbar_height))
            .background(backgroundColor, RectangleShape)
    ) {
        // Both widths start at 0dp; the first frame pads the title by 16dp only, and the measured
        // widths then cause a recomposition.
        var startWidth by remember { mutableStateOf(0.dp) }
        var endWidth by remember { mutableStateOf(0.dp) }
        // The callbacks are remembered so ToolbarAction's remembered converters keep the same key
        // between recompositions.
        ToolbarAction(start, Alignment.CenterStart, remember { { width: Dp -> startWidth = width } })
        ToolbarAction(end, Alignment.CenterEnd, remember { { width: Dp -> endWidth = width } })
        // Titles are padded on both sides by the wider side item plus 16dp. Example: a 48dp back
        // button and no end item give 64dp on each side.
        when (center) {
            ToolbarCenter.None -> Unit
            is ToolbarCenter.Custom -> center.content()
            is ToolbarCenter.Title -> {
                // Keep the title clear of the widest side item
                Column(
                    Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(horizontal = maxOf(startWidth, endWidth) + 16.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = center.title,
                        color = AppTheme.colors.text.primary,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = center.maxLines,
                        style = MaterialTheme.typography.toolbarTitle.copy(fontSize = 18.sp)
                    )
                    val subtitle = center.subtitle
                    if (subtitle != null) {
                        val subtitleColor = center.subtitleColor?.let { resolveColor(it) }
                        Text(
                            text = subtitle,
                            color = subtitleColor ?: AppTheme.colors.accent.primary,
                            textAlign = TextAlign.Center,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.toolbarSubtitle
                        )
                    }
                }
            }
            is ToolbarCenter.FormattedTitle -> {
                Text(
                    text = stringResource(center.titleRes, center.argument),
                    modifier = Modifier
                        .align(Alignment.Center)
                        .fillMaxWidth()
                        .padding(horizontal = maxOf(startWidth, endWidth) + 16.dp),
                    color = AppTheme.colors.text.primary,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.toolbarTitle.copy(fontSize = 18.sp)
                )
            }
            is ToolbarCenter.Search -> {
                // The search field ignores the measured side widths and uses its own fixed side
                // padding.
                ToolbarSearchField(
                    Modifier
                        .fillMaxWidth()
                        .padding(horizontal = dimensionResource(UiKitR.dimen.toolbar_search_bar_side_padding)),
                    center.query,
                    center.hint,
                    center.onQueryChange,
                    center.onSearch,
                    center.onClear,
                    center.focusRequester,
                    center.onFocusChange
                )
            }
            else -> Unit
        }
    }
}

/**
 * A material top app bar with a back button and a title and subtitle, transparent by default or
 * tertiary when transparent is false.
 */
@Composable
fun SimpleToolbar(
    title: String = "",
    subtitle: String = "",
    transparent: Boolean = true,
    onBack: () -> Unit
) {
    val backgroundColor = if (transparent) Color.Transparent else AppTheme.colors.background.tertiary
    TopAppBar(
        modifier = Modifier.height(dimensionResource(SmartHomeR.dimen.toolbar_height)),
        backgroundColor = backgroundColor,
        contentColor = Color(0),
        elevation = dimensionResource(SmartHomeR.dimen.toolbar_elevation)
    ) {
        ToolbarBackTitle(onBack, subtitle, title)
    }
}

/**
 * Puts the settings items inside a SettingsCard and passes the actions to SettingsItems.
 */
@Composable
fun SettingsList(modifier: Modifier, items: List<Any>, actions: SettingsActions) {
    SettingsCard(modifier) {
        SettingsItems(items, actions)
    }
}

/** Shows the messages and errors that [viewModel] posts to its screen. */
@Composable
fun observe(viewModel: Any) = messages.ObserveMessages(viewModel)
