package app.network

/** One page of a feed: its items and how many the feed holds in all. */
data class FeedsOptionResponse(
    val items: List<FeedOption>,
    val total: Long,
)
