/*
 * Listing variant that holds the server's error message as a plain string.
 */
package results

data class ListingFailure(val serverErrorMessage: String) : Listing()
