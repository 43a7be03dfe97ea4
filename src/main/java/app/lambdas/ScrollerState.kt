package app.lambdas

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * What a lazy list's scroll semantics read: its items (count and keys), the scroll position of
 * [delegate], and the [coroutineScope] that scroll requests run in.
 */
class ScrollerState(
    val delegate: ScrollDelegate,
    val coroutineScope: CoroutineScope,
    val itemsProvider: () -> ItemsProvider,
)

/** The items of the list: how many there are and the key of each. */
interface ItemsProvider {
    fun itemCount(): Int
    fun key(index: Int): Any
}

/** The scroll position of a [LazyListState], as the semantics report it. */
class ScrollDelegate(val state: LazyListState, val isVertical: Boolean) {
    fun viewportSize(): Int = state.layoutInfo.viewportSize.let { if (isVertical) it.height else it.width }

    fun endPadding(): Int = state.layoutInfo.afterContentPadding

    /** The first visible item and how far it is scrolled, as one number (index + offset / 500000). */
    fun firstVisibleOffset(): Float = state.firstVisibleItemIndex + state.firstVisibleItemScrollOffset / 500_000f

    /** The same, one item further when the list can still scroll forward. */
    fun lastVisibleOffset(): Float = firstVisibleOffset() + if (state.canScrollForward) 1f else 0f

    suspend fun scrollToItem(index: Int) = state.scrollToItem(index)
}
