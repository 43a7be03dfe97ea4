package app.ui.lists

/**
 * The key or contentType of a `LazyListScope.items(list, key, contentType)` call, per index:
 * [selector] applied to the item at the index. [kind] tells the call sites apart.
 */
class ItemsBlock(val selector: (Any?) -> Any?, val items: List<*>, val kind: Int) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = selector(items[index])
}
