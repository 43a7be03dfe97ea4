package app.result

/**
 * One outcome of a call: ItemsExceptionError, ItemsFailure, ItemsSuccess.
 */
sealed class ItemsResult
