/*
 * Compose containers of the kit: flat cards, a sheet surface, a centred spinner, a status-bar
 * spacer and a tab row joined to a pager. In the pager, the caller's PagerState is the one shared
 * state. The tab row reads its current page for the highlight and the indicator, a tab tap
 * animates it to a page, and a swipe changes it, which moves the indicator.
 */
package ru.evdalio.uikit.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsTopHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Tab
import androidx.compose.material.TabRow
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.TabRowDefaults.tabIndicatorOffset
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.PagerState
import kotlinx.coroutines.launch
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.tabText
import shapes.MediumCardShape
import tabs.TabPage

/** A flat card; with [onClick] the whole card is clickable. */
@Composable
fun AppCard(
    modifier: Modifier = Modifier,
    backgroundColor: Color = AppTheme.colors.surface.card,
    shape: Shape = MediumCardShape,
    onClick: (() -> Unit)? = null,
    content: @Composable () -> Unit,
) {
    // Without onClick no clickable modifier is added, so the card has no click semantics or
    // ripple.
    Card(
        modifier = if (onClick != null) modifier.clickable(onClick = onClick) else modifier,
        shape = shape,
        backgroundColor = backgroundColor,
        elevation = 0.dp,
        content = content,
    )
}

/** The rounded surface that holds a sheet's content. */
@Composable
fun SheetContainer(modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Card(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        backgroundColor = AppTheme.colors.background.surface,
        elevation = 0.dp,
    ) {
        // The 8dp vertical padding sits inside the card, so the first and last rows keep a gap
        // from the rounded edges.
        Column(Modifier.padding(vertical = 8.dp), content = content)
    }
}

/** A spinner in the middle of the space that the content will take once loaded. */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    // fillMaxSize centres the 48dp spinner in all the space the parent gives, not just in its own
    // size.
    Box(modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        Loader(size = 48.dp)
    }
}

/** Space as tall as the status bar, for screens drawn under it. */
@Composable
fun TopBarSpacer() {
    // The height follows the status bar inset, so it is zero where that inset is zero.
    Spacer(Modifier.windowInsetsTopHeight(WindowInsets.statusBars))
}

/**
 * Tabs over a pager. Tapping a tab scrolls the pager to its page; swiping moves the indicator.
 * [indicatorPadding] insets the indicator line from the tab's sides.
 */
@Composable
fun TabsPager(
    tabs: List<TabPage>,
    indicatorPadding: Dp = 0.dp,
    pagerState: PagerState,
) {
    // This scope is bound to the composition, so a running tab animation is cancelled when the
    // pager leaves the screen.
    val scope = rememberCoroutineScope()
    Column(Modifier.fillMaxSize()) {
        // coerceIn throws when its maximum is below its minimum, so the upper bound is held at
        // zero or more. With 3 tabs a current page of 5 becomes 2, and with no tabs the index is
        // 0.
        TabRow(
            selectedTabIndex = pagerState.currentPage.coerceIn(0, (tabs.size - 1).coerceAtLeast(0)),
            backgroundColor = Color.Transparent,
            contentColor = AppTheme.colors.accent.primary,
            indicator = { positions ->
                if (positions.isNotEmpty()) {
                    // This is only reached with positions present, since positions.size - 1 would
                    // be -1 and make coerceIn throw. With 4 positions, a current page of 7 points
                    // at the last one.
                    TabRowDefaults.Indicator(
                        Modifier
                            .tabIndicatorOffset(positions[pagerState.currentPage.coerceIn(0, positions.size - 1)])
                            .padding(horizontal = indicatorPadding),
                        color = AppTheme.colors.accent.primary,
                    )
                }
            },
        ) {
            tabs.forEachIndexed { index, tab ->
                val selected = pagerState.currentPage == index
                Tab(
                    selected = selected,
                    onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                    text = {
                        Text(
                            tab.title,
                            color = if (selected) AppTheme.colors.text.primary else AppTheme.colors.text.secondary,
                            style = MaterialTheme.typography.tabText,
                        )
                    },
                )
            }
        }
        // weight(1f) gives the pager all the height left under the tab row. Its page count is
        // tabs.size, so each page index is a valid index into tabs.
        HorizontalPager(count = tabs.size, state = pagerState, modifier = Modifier.weight(1f)) { page ->
            tabs[page].content()
        }
    }
}
