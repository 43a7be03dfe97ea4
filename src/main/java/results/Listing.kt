package results

/**
 * One outcome of a call: ListingExceptionError, ListingFailure, ListingSuccess.
 */
sealed class Listing
