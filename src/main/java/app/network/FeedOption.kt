/*
 * One item of a FeedsOptionResponse page, as FeedsApi returns it.
 */
package app.network

data class FeedOption(
    val id: Long,
    val label: String,
    val title: String,
    val text: String,
    val createdAt: Long,
)
