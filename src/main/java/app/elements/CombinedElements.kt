/*
 * Joins two Modifier chains into one that visits every element of outer before any element of
 * inner. Folds, predicates, equality and toString therefore treat the pair as a single ordered
 * chain.
 */
package app.elements

import androidx.compose.ui.Modifier

class CombinedElements(val outer: Modifier, val inner: Modifier) : Modifier {
    override fun <R> foldIn(initial: R, operation: (R, Modifier.Element) -> R): R =
        inner.foldIn(outer.foldIn(initial, operation), operation)

    /**
     * This is the reverse of foldIn: inner is folded first, so the chain is walked from its end
     * back to the start of outer.
     */
    override fun <R> foldOut(initial: R, operation: (Modifier.Element, R) -> R): R =
        outer.foldOut(inner.foldOut(initial, operation), operation)

    override fun any(predicate: (Modifier.Element) -> Boolean): Boolean =
        outer.any(predicate) || inner.any(predicate)

    override fun all(predicate: (Modifier.Element) -> Boolean): Boolean =
        outer.all(predicate) && inner.all(predicate)

    override fun equals(other: Any?): Boolean =
        other is CombinedElements && outer == other.outer && inner == other.inner

    override fun hashCode(): Int =
        outer.hashCode() + 31 * inner.hashCode()

    override fun toString(): String =
        "[" + foldIn("") { acc, element -> if (acc.isEmpty()) element.toString() else "$acc, $element" } + "]"
}
