package app.news

/** Gets the item picked on a sheet (the news type picked for a date). */
fun interface ItemCallback {
    fun onItem(item: Any?)
}
