/*
 * Small composables shared by several screens: a banner card, the chat field's frame, list rows
 * and cells, and two sub-accounts pager tabs. They draw with `appPalette()` colours and hand taps
 * back through callbacks, view models or the navigator. Only two of them hold anything between
 * compositions: the message frame writes focus into a `MutableState` its caller owns, and the
 * requests tab gets its own Hilt view model and loads it when its page becomes current.
 */
package ujin.ui.screens

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import androidx.paging.compose.itemKey
import api.requests.Ticket
import app.poll.list.PollListCell
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import market.MarketBanner
import navigation.ActivityLauncher
import navigation.LocalNavigator
import pager.loopedPageIndex
import rent.RentAreaType
import res.R
import ru.evdalio.uikit.components.AppCard
import ru.evdalio.uikit.theme.appPalette
import ru.evdalio.ujin20.feature.myRent.selectRentAreaType.viewmodel.SelectRentAreaTypeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileRequestsShowInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsListViewModel
import states.EmptyStateText
import subaccounts.SubAccountsList
import tickets.TicketsListType

/**
 * The carousel's card for pager [page] (counted from the pager's middle): the banner at that place
 * of the looped [banners]. A tap runs [onItemClick], or else opens the banner's link.
 */
@Composable
fun MarketBannerItem(
    banners: List<Any>,
    count: Int,
    page: Int,
    width: Dp,
    onItemClick: (() -> Unit)?,
    navigator: ActivityLauncher,
) {
    // Read during composition because `CompositionLocal` values cannot be read inside the
    // non-composable `onClick` lambda.
    val context = LocalContext.current
    // The page number is turned into an offset from `Int.MAX_VALUE / 2`, and `loopedPageIndex`
    // wraps that offset by `count`. The index it returns is read straight from `banners`, so it
    // must lie inside the list. An entry that is not a `MarketBanner` gives null, which shows an
    // empty title.
    val banner = banners[loopedPageIndex(page - Int.MAX_VALUE / 2, count)] as? MarketBanner
    // `onItemClick?.invoke()` yields `Unit` when a handler exists, so the elvis branch runs only
    // when there is no handler. In that case the banner's url opens in an `ACTION_VIEW` intent.
    AppCard(
        modifier = Modifier.width(width).padding(horizontal = 4.dp),
        onClick = {
            onItemClick?.invoke()
                ?: banner?.let { context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(it.url))) }
        },
    ) {
        Text(banner?.title.orEmpty(), Modifier.padding(12.dp), color = appPalette().text.primary)
    }
}

/**
 * The chat message field's frame: the hint over an empty field, the field, and the voice toggle
 * when [showVoiceCommand]; it keeps [isFocused] up to date.
 */
@Composable
fun MessageFieldDecoration(
    shape: Shape,
    text: String,
    hint: String?,
    showVoiceCommand: Boolean,
    isExpanded: Boolean,
    onVoiceToggle: (Boolean) -> Unit,
    isVoiceCommand: Boolean,
    isFocused: MutableState<Boolean>,
    innerTextField: @Composable () -> Unit,
) {
    // `clip` comes before `background` so the surface colour fills the shape. `hasFocus` is true
    // while a child has focus, so the inner text field's focus reaches `isFocused`. Vertical
    // padding is 10 dp when expanded and 6 dp otherwise.
    Row(
        Modifier
            .clip(shape)
            .background(appPalette().background.surface)
            .onFocusChanged { isFocused.value = it.hasFocus }
            .padding(horizontal = 12.dp, vertical = if (isExpanded) 10.dp else 6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The field takes the width left beside the voice toggle. The hint is drawn first, under
        // the field, only while the text is empty and a hint is given.
        Box(Modifier.weight(1f)) {
            if (text.isEmpty() && hint != null) Text(hint, color = appPalette().text.secondary)
            innerTextField()
        }
        // The glyph shows the mode a tap switches to. The caller gets the negated flag and owns
        // the mode.
        if (showVoiceCommand) {
            Text(
                if (isVoiceCommand) "⌨" else "🎤",
                Modifier.clickable { onVoiceToggle(!isVoiceCommand) }.padding(start = 8.dp),
            )
        }
    }
}

/** A poll of the polls list: its title, and until when it runs; the chosen one in the accent colour. */
@Composable
fun PollCellContent(poll: PollListCell, selected: Boolean) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        // The selected poll's title uses the accent colour, and the others use primary text.
        Text(poll.title, color = if (selected) appPalette().accent.primary else appPalette().text.primary)
        // The end-date line is left out when `activeTo` is null.
        poll.activeTo?.let { Text(it, color = appPalette().text.secondary) }
    }
}

/** The kinds of premises to rent; a tap searches that kind. */
@Composable
fun AreaTypesList(areaTypes: List<RentAreaType>, viewModel: SelectRentAreaTypeViewModel) {
    Column(Modifier.fillMaxWidth()) {
        // A plain `Column`, so every area type is composed at once.
        areaTypes.forEach { type ->
            Text(
                type.title,
                Modifier.fillMaxWidth().clickable { viewModel.onAreaTypeClick(type) }.padding(vertical = 12.dp),
                color = appPalette().text.primary,
            )
        }
    }
}

/**
 * The title line is skipped when null or blank, and the text always shows.
 */
@Composable
fun InfoCardContent(title: String?, text: String) {
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        if (!title.isNullOrBlank()) Text(title, color = appPalette().text.primary)
        Text(text, color = appPalette().text.secondary)
    }
}

/** The tickets, one row each (text and status; a tap hands the ticket to [onClick]); a search that found none says so. */
@Composable
fun TicketsList(tickets: LazyPagingItems<Ticket>?, type: TicketsListType, onClick: (Ticket) -> Unit = {}) {
    // With no paging items, nothing at all is drawn.
    if (tickets == null) return
    // The nothing-found text needs all three: a SEARCH list, zero items and a finished refresh.
    // During a search that is still loading, or for any other list type with no tickets, an empty
    // `LazyColumn` is drawn instead.
    if (type == TicketsListType.SEARCH && tickets.itemCount == 0 && tickets.loadState.refresh is LoadState.NotLoading) {
        EmptyStateText(stringResource(R.string.tickets_list_nothing_found))
        return
    }
    LazyColumn(Modifier.fillMaxSize()) {
        // Keys come from ticket ids. Indexing `tickets` asks Paging for the item and can start
        // loading more. A null placeholder draws an empty row until its ticket arrives.
        items(tickets.itemCount, key = tickets.itemKey { it.id }) { index ->
            val ticket = tickets[index] ?: return@items
            Column(Modifier.fillMaxWidth().clickable { onClick(ticket) }.padding(horizontal = 16.dp, vertical = 8.dp)) {
                Text(ticket.text, color = appPalette().text.primary)
                Text(ticket.status, color = appPalette().text.secondary)
            }
        }
    }
}

/** The sub-accounts tab: the user's sub-accounts. */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun SubAccountsUsersTab(pagerState: PagerState, viewModel: ProfileSubAccountsListViewModel) {
    // The list fills the tab inside 16 dp of padding.
    SubAccountsList(Modifier.fillMaxSize().padding(16.dp), viewModel)
}

/**
 * The requests tab: other users' requests to share the property, loaded each time the tab is
 * shown; a tap opens the request.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
internal fun SubAccountsRequestsTab(pagerState: PagerState, viewModel: ProfileSubAccountsListViewModel) {
    val navigator = LocalNavigator.current
    // A separate view model from `viewModel`, scoped to the nearest `ViewModelStoreOwner`.
    val requestsViewModel = hiltViewModel<ProfileRequestsShowInfoViewModel>()
    val state by requestsViewModel.state.collectAsState()
    // The effect reruns on every page change and loads only when page 1 becomes current. For
    // example, going from page 0 to 1 loads, from 1 back to 0 does nothing, and from 0 to 1 again
    // loads again.
    LaunchedEffect(pagerState.currentPage) {
        if (pagerState.currentPage == 1) requestsViewModel.loadRequests()
    }
    // Any empty requests list shows the empty-state text in place of the list.
    if (state.requests.isEmpty()) {
        EmptyStateText(stringResource(R.string.profile_sub_accounts_requests_empty))
        return
    }
    LazyColumn(Modifier.fillMaxSize().padding(16.dp)) {
        // Keyed by request id. A tap opens the info screen with that id.
        items(state.requests, key = { it.id }) { request ->
            Column(
                Modifier.fillMaxWidth()
                    .clickable { navigator.navigate("profileSubAccountsRequestsInfo", request.id) }
                    .padding(vertical = 8.dp),
            ) {
                Text(request.fullName, color = appPalette().text.primary)
                Text(request.phone, color = appPalette().text.secondary)
            }
        }
    }
}
