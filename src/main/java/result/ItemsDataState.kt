package result

/**
 * Where the data comes from: LocalItemsState.
 */
sealed class ItemsDataState
