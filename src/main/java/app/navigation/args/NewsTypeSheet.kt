/*
 * Bundles a Long newsDate with an ItemCallback describing the news type.
 */
package app.navigation.args

import app.navigation.DeferredCallbackHolder
import app.news.ItemCallback

internal class NewsTypeSheet(
    val newsDate: Long,
    val newsType: ItemCallback,
) : DeferredCallbackHolder(3)
