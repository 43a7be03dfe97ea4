/*
 * Shows a color picker for a Color signal: a header with a back action, a square picker filling
 * the middle, and an apply button. The picker state is seeded once from the signal, every color
 * the picker reports goes out at once through sendColor, and Apply sends the current color again
 * before navigating back.
 */
package ui.signal.color

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.R
import navigation.LocalNavigator
import ru.evdalio.uikit.components.PrimaryButton
import app.ui.color.rememberColorPickerState
import app.ui.sheet.SheetHeader
import ru.evdalio.uikit.components.ButtonType

import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType

@Composable
fun drawSignalColorPicker(signal: SignalType.Color, onColorSet: (String) -> Unit) {
    val navigator = LocalNavigator.current
    val pickerState = rememberColorPickerState()

    // Keyed on Unit, this runs once when the screen enters composition, so recompositions don't
    // reset the user's pick to the signal's color.
    LaunchedEffect(Unit) {
        pickerState.setColor(signal)
    }

    Column(
        modifier = Modifier.fillMaxSize().navigationBarsPadding(),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SheetHeader(signal.title, null, false, true) { navigator.navigateBack() }

        Box(
            modifier = Modifier.fillMaxWidth().weight(1f),
            contentAlignment = Alignment.Center,
        ) {
            // The trailing lambda forwards each Color the picker reports straight to onColorSet,
            // so values leave before Apply is pressed.
            ColorPicker(
                Modifier
                    .fillMaxWidth()
                    .aspectRatio(1f)
                    .padding(dimensionResource(R.dimen.signal_counter_color_button_padding)),
                pickerState,
                R.drawable.hsv_color_palette,
                null,
                null,
            ) { color: Color -> sendColor(color, onColorSet) }
        }

        PrimaryButton(
            Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.signal_counter_color_button_padding)),
            stringResource(R.string.smart_home_signal_apply),
            type = ButtonType.DEFAULT,
            onClick = {
                sendColor(pickerState.color, onColorSet)
                navigator.navigateBack()
            },
        )
    }
}

// Passes the color on as "[r,g,b]" with 0..255 channels.
fun sendColor(color: Color, onColorSet: (String) -> Unit) {
    // Channels are floats from 0 to 1 and toInt truncates, so orange (1f, 0.5f, 0f) gives
    // "[255,127,0]", since 127.5 drops to 127. Alpha is not sent.
    val red = (color.red * 255).toInt()
    val green = (color.green * 255).toInt()
    val blue = (color.blue * 255).toInt()
    onColorSet("[$red,$green,$blue]")
}
