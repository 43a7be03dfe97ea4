/*
 * Checks the KeyboardOptions exposed by each TagSpec singleton's tag, and checks how
 * OgrnNumberOffsetMapping maps cursor offsets between raw digits and the display with separators,
 * in both directions and for several input lengths.
 */
package encoding.tags

import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import org.junit.Assert.assertEquals
import org.junit.Test

class TagSpecsTest {

    @Test
    fun fieldTypesGiveTheirKeyboards() {
        assertEquals(KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done), TagSpecB.INSTANCE.tag.keyboardOptions)
        assertEquals(KeyboardOptions(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Done), TagSpecG.INSTANCE.tag.keyboardOptions)
        assertEquals(
            KeyboardOptions(capitalization = KeyboardCapitalization.Sentences, keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
            TagSpecU.INSTANCE.tag.keyboardOptions,
        )
        assertEquals(KeyboardOptions.Default, TagSpecJ.INSTANCE.tag.keyboardOptions)
        // N0 asks for a number keyboard like B does, but without the Done action.
        assertEquals(KeyboardOptions(keyboardType = KeyboardType.Number), TagSpecN0.INSTANCE.tag.keyboardOptions)
    }

    @Test
    fun ogrnMappingSkipsTheSeparators() {
        // 13 digits show as "1 02 77 0013219 5": separators after raw digits 1, 3, 5 and 12.
        val ogrn = OgrnNumberOffsetMapping(13)
        // Each shown offset is the raw offset plus the separators before it. Raw 6 has passed
        // three separators, so it maps to 9; raw 12 maps to 15, and raw 13, past the fourth
        // separator, maps to 17.
        assertEquals(listOf(0, 1, 3, 4, 6, 7, 9, 15, 17), listOf(0, 1, 2, 3, 4, 5, 6, 12, 13).map(ogrn::originalToTransformed))
        // Converting every offset from 0 to 13 there and back returns it unchanged.
        assertEquals((0..13).toList(), (0..13).map { ogrn.transformedToOriginal(ogrn.originalToTransformed(it)) })
        // With 15 digits, raw 14 maps to 17 (three separators before it) and raw 15 maps to 19
        // (four). Raw 16 still shifts by four, to 20.
        assertEquals(listOf(17, 19, 20), listOf(14, 15, 16).map(OgrnNumberOffsetMapping(15)::originalToTransformed))
        // With 16 digits, transformed offset 20 maps back to 20 unchanged.
        assertEquals(20, OgrnNumberOffsetMapping(16).transformedToOriginal(20))
    }
}
