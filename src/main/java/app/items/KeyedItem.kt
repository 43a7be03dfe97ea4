package app.items

/** A list item that carries its own lazy-list key. */
interface KeyedItem {
    val key: Any
}
