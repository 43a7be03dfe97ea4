/*
 * Listing variant that holds an Exception; data class equality compares that exception.
 */
package results

data class ListingExceptionError(val exception: Exception) : Listing()
