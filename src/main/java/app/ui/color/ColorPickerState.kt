package app.ui.color

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.graphics.Color
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType

/** The colour a colour picker shows and last picked. */
class ColorPickerState {
    var color: Color by mutableStateOf(Color.White)

    /** Takes the signal's "[r,g,b]" value (0..255 channels); a value that does not read leaves the colour as it was. */
    fun setColor(signal: SignalType.Color) {
        val channels = signal.value.trim('[', ']', ' ').split(',').mapNotNull { it.trim().toIntOrNull()?.coerceIn(0, 255) }
        if (channels.size == 3) color = Color(channels[0], channels[1], channels[2])
    }
}

@Composable
fun rememberColorPickerState(): ColorPickerState = remember { ColorPickerState() }
