package app.actions

/**
 * The contentType of a `LazyListScope.items(list)` call, per index: it reads the item at [index]
 * (so an index past the list throws, as the library's does) and gives [type], the contentType the
 * call named for every item, or null where the call named none. [kind] tells the call sites apart.
 */
class ListItemLambda(val type: Any?, val items: List<*>, val kind: Int) : (Int) -> Any? {
    constructor(items: List<*>, kind: Int) : this(null, items, kind)

    override fun invoke(index: Int): Any? {
        items[index]
        return type
    }
}
