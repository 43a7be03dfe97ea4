package app.elements

/**
 * Combines two modifiers. fold visits outer before inner, and equals and hashCode depend on that
 * order.
 */
class CombinedElements(val outer: ComposedModifier, val inner: ComposedModifier) : ComposedModifier {
    override fun <R> fold(initial: R, operation: (R, ComposedModifier) -> R): R =
        inner.fold(outer.fold(initial, operation), operation)

    /**
     * If outer fails, inner is never checked.
     */
    override fun all(predicate: (ComposedModifier) -> Boolean): Boolean =
        outer.all(predicate) && inner.all(predicate)

    override fun equals(other: Any?): Boolean =
        other is CombinedElements && outer == other.outer && inner == other.inner

    override fun hashCode(): Int =
        outer.hashCode() + 31 * inner.hashCode()

    override fun toString(): String =
        "[" + fold("") { acc, element -> acc } + "]"
}
