package result

/**
 * One outcome of a call: ExceptionUiState, FailureUiState, SuccessUiState.
 */
sealed class ItemsResult
