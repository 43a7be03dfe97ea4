/*
 * Composable pieces and one grid builder for several screens: button contents, a news cell, a
 * paged guest pass list, the services grid and the room picker for a device added by QR code. Each
 * reads the state handed to it and sends taps back through callbacks, a view model or the
 * ActivityLauncher. None of them holds state of its own. Their looks come from AppTheme colours
 * and the typography extensions. The services grid and the room picker read a State on every pass,
 * so they recompose when the view model publishes a new value.
 */
package app.ui.compose2

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import ru.evdalio.ujin20.R
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.paging.compose.LazyPagingItems
import com.google.accompanist.pager.PagerState
import favoritetypes.PassType
import images.NetworkImage
import navigation.ActivityLauncher
import newsdomain.News
import ru.evdalio.guestPasses.data.entity.response.GuestPassResponseApi
import ru.evdalio.uikit.components.ActionButtonContent
import ru.evdalio.uikit.components.AppCard
import ru.evdalio.uikit.components.ButtonState
import ru.evdalio.uikit.components.ButtonType
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.ujin20.feature.mainScreen.viewModel.FavoritesViewModel
import ru.evdalio.ujin20.feature.service.viewModel.ServicesState
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddDeviceByQRCodeState
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddDeviceByQRCodeViewModel
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ScreenToolbar
import textstyles.bodyText
import textstyles.captionText
import textstyles.sectionTitle

/** The round gate button's inside: spinner, then tick, else the type's icon in [contentColor]. */
@Composable
fun StatefulIconButtonContent(state: ButtonState, buttonType: ButtonType, contentColor: Color, onSuccessStateFinished: () -> Unit) {
    ActionButtonContent(state, buttonType, null, {}, onSuccessStateFinished)
}

/** ProgressButton's inside: while loading a spinner (filling up to [progress] percent when known), else [text]. */
@Composable
fun RowScope.ProgressButtonContent(state: ButtonState?, progress: Int?, text: String, textStyle: TextStyle) {
    // This is ProgressBarContent with no icon and no alignment, so the text gets weight(1f, fill =
    // false) and takes only the width it needs.
    ProgressBarContent(state, null, progress, text, null, textStyle)
}

/** ProgressBar's inside: as ProgressButtonContent, with [icon] before the text. */
@Composable
fun RowScope.ProgressBarContent(
    state: ButtonState?,
    icon: (@Composable RowScope.() -> Unit)?,
    progress: Int?,
    text: String,
    textAlign: TextAlign?,
    textStyle: TextStyle,
) {
    // While loading, only the spinner is drawn and the early return skips the icon and the text,
    // so the button keeps a fixed 24 dp content.
    if (state == ButtonState.LOADING) {
        val modifier = Modifier.size(24.dp)
        if (progress != null) {
            // A known progress is given in percent and turned into the fraction the indicator
            // wants: 40 becomes 0.4, a ring that is 40% filled.
            CircularProgressIndicator(progress / 100f, modifier, LocalContentColor.current, 2.dp)
        } else {
            // Without a progress value the spinner is the indeterminate one, which turns with no
            // end.
            CircularProgressIndicator(modifier, LocalContentColor.current, 2.dp)
        }
        return
    }
    // The icon and its 8 dp gap are drawn only when the caller passes an icon.
    if (icon != null) {
        icon()
        Spacer(Modifier.width(8.dp))
    }
    // With an alignment the text fills the rest of the row, so the alignment has room to act;
    // without one it wraps its own width. Either way it is cut to two lines with an ellipsis.
    Text(text, Modifier.weight(1f, fill = textAlign != null), maxLines = 2, overflow = TextOverflow.Ellipsis, textAlign = textAlign, style = textStyle)
}

/** A news cell's text: the title (marked while unread) over the first lines of the text. */
@Composable
fun NewsCellContent(news: News) {
    Column(Modifier.fillMaxWidth().padding(16.dp), verticalArrangement = Arrangement.spacedBy(4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // An unread item gets a bullet in the accent colour before its title.
            if (news.isNew) {
                Text("• ", color = AppTheme.colors.accent.primary)
            }
            Text(news.title, color = AppTheme.colors.text.primary, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.sectionTitle)
        }
        // The body is cut to three lines, so cells stay close to the same height however long the
        // text is.
        Text(news.text, color = AppTheme.colors.text.secondary, maxLines = 3, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyText)
    }
}

/** One tab of the guest passes list: the passes as the pages come in; an empty tab shows nothing. */
@Composable
fun GuestPassesPage(pagerState: PagerState, passes: LazyPagingItems<GuestPassResponseApi>?, navigator: ActivityLauncher) {
    // Before the tab's pages exist, nothing is composed, not even an empty list.
    if (passes == null) return
    LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Reading passes[index] also tells the paging source which item is shown, which lets it
        // load the next page; an item that has not arrived yet (null) draws no card.
        items(passes.itemCount) { index ->
            val pass = passes[index] ?: return@items
            AppCard(Modifier.fillMaxWidth()) {
                Column(Modifier.padding(16.dp)) {
                    // The trim drops the joining space when one name part is empty: first name "X"
                    // with an empty last name shows "X", not "X ".
                    Text("${pass.firstName} ${pass.lastName}".trim(), color = AppTheme.colors.text.primary, style = MaterialTheme.typography.sectionTitle)
                    Text(pass.phone, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.captionText)
                    // The comment line is drawn only when the comment is neither null nor blank.
                    pass.comment?.takeIf { it.isNotBlank() }?.let {
                        Text(it, color = AppTheme.colors.text.secondary, style = MaterialTheme.typography.captionText)
                    }
                }
            }
        }
    }
}

/**
 * The services grid: a cell per section with its icon, title and favourite star. A tap opens the
 * section's route (a web address opens in the browser); a section that is not available shows its
 * message in the screen's dialog ([errorMessage]) instead. Favourite sections are [sections].
 */
fun LazyGridScope.servicesGridItems(
    state: State<ServicesState>,
    sections: Set<String>,
    favoritesViewModel: FavoritesViewModel,
    context: Context,
    navigator: ActivityLauncher,
    errorMessage: MutableState<String>,
) {
    // The section id is the cell key, so ids must be unique (Compose rejects a repeated key), and
    // a cell keeps its place when the list changes.
    items(state.value.services, key = { it.id }) { service ->
        val favorite = service.id in sections
        AppCard(Modifier.fillMaxWidth(), onClick = {
            val route = service.route
            when {
                // Only an explicit false counts as unavailable; null means available. A blank or
                // missing route is handled the same way, and a null message puts an empty string
                // in the dialog state.
                service.available == false || route.isNullOrBlank() -> errorMessage.value = service.message ?: ""
                // Any route that starts with "http" (https included) goes to the system viewer.
                // NEW_TASK lets the start work from a context that is not an Activity.
                route.startsWith("http") -> context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(route)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                else -> navigator.navigate(route)
            }
        }) {
            Column(Modifier.padding(12.dp)) {
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.Top) {
                    // A 32 dp icon loaded from the section's URL, with no content description.
                    NetworkImage(Modifier.size(32.dp), url = service.icon, contentDescription = null)
                    Spacer(Modifier.weight(1f))
                    // The toggle goes to the favourites view model under the SECTIONS kind; this
                    // cell does not change the star by itself.
                    IconButton(onClick = { favoritesViewModel.toggleFavorite(service.id, PassType.SECTIONS) }, Modifier.size(24.dp)) {
                        // Color.Unspecified keeps the drawable's own colours instead of tinting it
                        // with the content colour.
                        Icon(
                            painterResource(if (favorite) android.R.drawable.btn_star_big_on else android.R.drawable.btn_star_big_off),
                            contentDescription = if (favorite) "favourite" else "not favourite",
                            tint = Color.Unspecified,
                        )
                    }
                }
                Text(service.title, color = AppTheme.colors.text.primary, maxLines = 2, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.bodyText)
            }
        }
    }
}

/**
 * The device added from a QR code: its name, then the rooms to put it in (the picked one marked);
 * Done leaves once a room is picked.
 */
@Composable
fun SmartHomeAddDeviceContent(
    deviceName: String,
    navigator: ActivityLauncher,
    state: State<SmartHomeAddDeviceByQRCodeState>,
    viewModel: SmartHomeAddDeviceByQRCodeViewModel,
) {
    Column(Modifier.fillMaxSize()) {
        ScreenToolbar(title = deviceName, onBack = { navigator.back() })
        // The list takes all the height the toolbar and the Done button leave, so the button stays
        // pinned at the bottom.
        LazyColumn(Modifier.weight(1f), contentPadding = PaddingValues(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
            // Rooms are listed only once the view model holds the added device; before that the
            // list is empty.
            if (state.value.addedDevice != null) {
                items(state.value.rooms.size) { index ->
                    val room = state.value.rooms[index]
                    // The picked room is found by id, not by instance, so a reloaded list still
                    // shows the mark; with no selection nothing is marked.
                    val picked = room.id == state.value.selectedRoom?.id
                    // A tap only reports the room to the view model; the mark moves when the new
                    // state comes back.
                    AppCard(Modifier.fillMaxWidth(), onClick = { viewModel.selectRoom(room) }) {
                        Text(
                            (if (picked) "✓ " else "") + room.name,
                            Modifier.padding(16.dp),
                            color = if (picked) AppTheme.colors.accent.primary else AppTheme.colors.text.primary,
                            style = MaterialTheme.typography.bodyText,
                        )
                    }
                }
            }
        }
        // Done stays disabled until a room is chosen; its tap only goes back.
        PrimaryButton(
            modifier = Modifier.padding(16.dp),
            text = stringResource(R.string.smart_home_add_device_done),
            enabled = state.value.selectedRoom != null,
            onClick = { navigator.back() },
        )
    }
}
