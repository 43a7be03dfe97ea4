/*
 * Listing variant that holds a List<*>, so its elements read back only as Any?.
 */
package results

data class ListingSuccess(val data: List<*>) : Listing()
