/*
 * Draws the news and announcements routes. Each route gets its view model from Hilt, starts one
 * load, and hands its list, loading flag, empty text and reload call to the shared NewsFeed.
 * NewsFeed keeps the id of the opened item in saveable state. While that id is set, NewsItem
 * replaces the list and loads the item through CurrentNewsViewModel. Closing the item clears the
 * id and calls reload, so the list is fetched again.
 */
package news

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavBackStackEntry
import navigation.LocalNavigator
import newsdomain.News
import newsstate.CurrentNewsError
import newsstate.CurrentNewsLoaded
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.news.viewModel.AnnouncementsViewModel
import ru.evdalio.ujin20.feature.news.viewModel.CurrentNewsViewModel
import ru.evdalio.ujin20.feature.news.viewModel.NewsViewModel
import ru.evdalio.uikit.components.ListItem
import ru.evdalio.uikit.components.Loader
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.theme.AppTheme
import states.EmptyStateText

/**
 * A feed titled [title]: its items, the unread ones marked; a tap opens the item over the list (it is
 * marked read as it opens) and back returns to the list, which then [reload]s.
 */
@Composable
private fun NewsFeed(title: String, news: List<News>?, isLoading: Boolean, empty: String, reload: () -> Unit) {
    // The toolbar's back leaves the route only while the list is shown; with an item open, the
    // toolbar closes the item instead.
    val navigator = LocalNavigator.current
    // Because it is saveable, an opened item survives rotation and state restore. Null means the
    // list is shown.
    var opened by rememberSaveable { mutableStateOf<Long?>(null) }
    // Clearing the id first brings the list back at once; the reloaded data, with fresh isNew
    // flags, arrives after.
    val close = { opened = null; reload() }
    Column(Modifier.fillMaxSize().background(AppTheme.colors.background.primary).statusBarsPadding()) {
        val id = opened
        if (id != null) {
            // Registered only while an item is open, so system back closes the item instead of
            // popping the route.
            BackHandler(onBack = close)
            ScreenToolbar(title, close)
            NewsItem(id)
        } else {
            ScreenToolbar(title) { navigator.back() }
        }
        when {
            // While an item is open, nothing is drawn below it.
            id != null -> Unit
            // The loader appears only while no list exists yet; during a reload the old list stays
            // on screen. For example, isLoading true with news = [] shows the empty text, not the
            // loader.
            isLoading && news == null -> Loader(Modifier.padding(16.dp))
            // A list that is still null after loading ends also shows the empty text.
            news.isNullOrEmpty() -> EmptyStateText(empty)
            else -> LazyColumn(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keys must be unique ids, and they let rows keep their state when the reloaded
                // list changes order.
                items(news, key = { it.id }) { item ->
                    ListItem(title = item.title, subtitle = if (item.isNew) stringResource(R.string.estate_news_unread) else null) { opened = item.id }
                }
            }
        }
    }
}

/** One news item, loaded through CurrentNewsViewModel, which marks it read. */
@Composable
private fun NewsItem(id: Long) {
    // In a NavHost, hiltViewModel is scoped to the route's back stack entry. Every item opened
    // from this route shares one view model, so its state can still hold the previous item until
    // the new load replaces it.
    val viewModel: CurrentNewsViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Keyed by id: opening a different item restarts the load, while recomposing with the same id
    // does not.
    LaunchedEffect(id) { viewModel.launchLoadNews(id) }
    Column(Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        // Any state other than loaded or error, such as CurrentNewsLoading, shows the spinner.
        when (val s = state) {
            is CurrentNewsLoaded -> {
                Text(s.news.title, color = AppTheme.colors.text.primary, style = MaterialTheme.typography.h6)
                Text(s.news.text, color = AppTheme.colors.text.primary)
            }
            is CurrentNewsError -> EmptyStateText(s.message)
            else -> Loader()
        }
    }
}

/** Route "newsList". */
@Composable
fun NewsListRoute(entry: NavBackStackEntry) {
    val viewModel: NewsViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // With a Unit key the load runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit) { viewModel.loadNews() }
    // The reload after an item closes passes refresh = true.
    NewsFeed(stringResource(R.string.estate_news), state.news, state.isLoading, stringResource(R.string.news_no_news)) { viewModel.loadNews(refresh = true) }
}

/** Route "announcementsList". */
@Composable
fun AnnouncementsListRoute(entry: NavBackStackEntry) {
    val viewModel: AnnouncementsViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    LaunchedEffect(Unit) { viewModel.loadAnnouncements() }
    // Announcements have no refresh flag; closing an item just loads them again.
    NewsFeed(stringResource(R.string.estate_announcements), state.announcements, state.isLoading, stringResource(R.string.news_no_announcements)) {
        viewModel.loadAnnouncements()
    }
}
