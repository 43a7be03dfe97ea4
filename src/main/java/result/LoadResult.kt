package result

/**
 * One outcome of a call: ExceptionLoad, FailureLoad.
 */
sealed class LoadResult
