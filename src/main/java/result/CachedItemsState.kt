package result

/**
 * Where the data comes from: LocalItemsUiState.
 */
sealed class CachedItemsState
