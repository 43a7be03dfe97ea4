package runtime

// The state holders that the merged lambdas cast their captures to without type arguments.

/** A Compose [androidx.compose.runtime.State] of any value. */
typealias ObservedState = androidx.compose.runtime.State<Any?>
