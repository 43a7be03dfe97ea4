package paging

/** A paging key: the position a page starts at. */
class PagingKey(val start: Int)
