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
        assertEquals(KeyboardOptions(keyboardType = KeyboardType.Number), TagSpecN0.INSTANCE.tag.keyboardOptions)
    }
}
