/*
 * Nests CombinedElements and checks both toString's order and foldOut's visiting order, using
 * elements that print their names.
 */
package app.elements

import androidx.compose.ui.Modifier
import org.junit.Assert.assertEquals
import org.junit.Test

class CombinedElementsTest {

    private class Named(val name: String) : Modifier.Element {
        override fun toString() = name
    }

    @Test
    fun printsEveryElementOuterFirst() {
        val combined = CombinedElements(CombinedElements(Named("a"), Named("b")), Named("c"))
        assertEquals("[a, b, c]", combined.toString())
        // Each visited element is appended, so the result c, b, a shows foldOut visiting the last
        // element first.
        assertEquals(listOf("c", "b", "a"), combined.foldOut(emptyList<String>()) { e, acc -> acc + e.toString() })
    }
}
