package pager

/**
 * The page of [count] pages that a looped pager shows at [index] (counted from its middle, so it
 * may be negative): index modulo count, in 0 until count; 0 when there are no pages.
 */
fun loopedPageIndex(index: Int, count: Int): Int = if (count == 0) 0 else Math.floorMod(index, count)
