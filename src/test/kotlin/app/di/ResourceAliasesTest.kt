/*
 * Composes inside a bare ComponentActivity and reads a string, a dimension and a font through the
 * alias objects, the way screens read them. The values are captured into local variables by the
 * content lambda. The main looper is idled so that composition has run before the values are
 * compared with the app's resources.
 */
package app.di

import android.graphics.Typeface
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import designsystem.UiFonts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The aliases over R reach the app's resource table the way the screens read them in composition. */
@RunWith(RobolectricTestRunner::class)
class ResourceAliasesTest {

    @Test
    fun aliasesResolveInComposition() {
        // These start as placeholders and are overwritten only when the composition runs.
        var title = ""
        var padding: Dp = Dp.Unspecified
        var typeface: Any? = null
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            title = stringResource(ApartmentsFilterStrings.in_app_update_screen_title)
            padding = dimensionResource(ApartmentsFilterResIds.in_app_update_screen_horizontal_padding)
            // resolve returns a State, and its value is the loaded platform typeface once the font
            // resource is found.
            typeface = LocalFontFamilyResolver.current.resolve(FontFamily(Font(UiFonts.sfprodisplay_semibold))).value
        }
        // setContent only schedules composition; idling the main looper runs it before the asserts
        // read the captured values.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("Доступно обновление", title)
        assertEquals(24.dp, padding)
        assertTrue("font resolved to $typeface", typeface is Typeface)
    }
}
