package navigation

/**
 * The fourth argument of every push or replace: what the host does besides opening the route.
 * The view models pass [None]; the host reads it from [NavigationEvent.Open].
 */
sealed class AdditionalAction {
    /** Nothing besides opening the route. */
    data object None : AdditionalAction()
}
