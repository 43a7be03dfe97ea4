package result

/**
 * Where the data comes from: LocalWidgetsState.
 */
sealed class ReferenceState
