package app.lambdas

/**
 * Scrolls the list to the item at [index].
 */
suspend fun ScrollerState.scrollToItem(index: Int) = delegate.scrollToItem(index)
