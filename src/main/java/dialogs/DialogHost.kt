package dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.TextButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R
import controls.Slider

/** The dialogs a screen's content opens (the HSV colour editor); [DialogHostContent] shows the open one. */
class DialogHost {
    internal var hsvEditor by mutableStateOf<HsvEditor?>(null)

    /** Opens the editor on hue [h] (degrees), saturation [s] and value [v] (0 to 100); [onResult] gets the applied colour. */
    fun showHsvEditor(h: Float, s: Float, v: Float, onResult: (Float, Float, Float) -> Unit) {
        hsvEditor = HsvEditor(h, s, v, onResult)
    }

    internal class HsvEditor(val h: Float, val s: Float, val v: Float, val onResult: (Float, Float, Float) -> Unit)
}

val LocalDialogHost = staticCompositionLocalOf { DialogHost() }

/** The open dialog of [host], if any: the HSV editor's three sliders over a preview, applied by its button. */
@Composable
fun DialogHostContent(host: DialogHost = LocalDialogHost.current) {
    val editor = host.hsvEditor ?: return
    var h by remember(editor) { mutableFloatStateOf(editor.h) }
    var s by remember(editor) { mutableFloatStateOf(editor.s) }
    var v by remember(editor) { mutableFloatStateOf(editor.v) }
    AlertDialog(
        onDismissRequest = { host.hsvEditor = null },
        confirmButton = {
            TextButton({
                host.hsvEditor = null
                editor.onResult(h, s, v)
            }) { Text(stringResource(R.string.smart_home_signal_apply)) }
        },
        text = {
            Column {
                Box(Modifier.fillMaxWidth().height(48.dp).background(Color.hsv(h, s / 100f, v / 100f)))
                Slider(Modifier.fillMaxWidth(), true, 0, 0f..360f, h, { h = it }, {})
                Slider(Modifier.fillMaxWidth(), true, 0, 0f..100f, s, { s = it }, {})
                Slider(Modifier.fillMaxWidth(), true, 0, 0f..100f, v, { v = it }, {})
            }
        },
    )
}
