/*
 * Serves a scroller state in two ways. Kind 0 scans the state's provider for a key and returns its
 * index, or -1 when the key is absent. Any other kind checks an index and starts a scroll to it.
 */
package app.lambdas

import kotlinx.coroutines.launch

/**
 * Maps an item key to its index, or scrolls [state] to an index, picked by [kind].
 */
class ScrollIndexLambda(val state: ScrollerState, val kind: Int) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val provider = state.itemsProvider()
            var index = -1
            for (i in 0 until provider.itemCount()) {
                if (provider.key(i) == p1) {
                    index = i
                    break
                }
            }
            index
        }
        else -> {
            val index = (p1 as Number).toInt()
            val provider = state.itemsProvider()
            // With 5 items, index 5 fails this check with IllegalArgumentException.
            require(index >= 0 && index < provider.itemCount()) {
                "Can't scroll to index $index, it is out of bounds [0, ${provider.itemCount()})"
            }
            // launch returns at once, so true means the scroll was started, not that it finished.
            state.coroutineScope.launch { state.scrollToItem(index) }
            true
        }
    }
}
