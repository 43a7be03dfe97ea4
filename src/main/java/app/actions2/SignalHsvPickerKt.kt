/*
 * Renders an HSV colour control for a smart-home signal: a brightness slider, a tappable preview
 * that opens an editor dialog, and a grid of preset swatches. The signal's comma-separated value
 * is parsed once into remembered hue, saturation and brightness states, with saturation and
 * brightness on a 0 to 100 scale. The slider, the dialog callback and the swatches all write those
 * states and report the full triple through the listener. The preview and its label recolour from
 * the same states on recomposition.
 */
package app.actions2

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.di.ApartmentsFilterIntegers
import app.di.ApartmentsFilterResIds
import app.di.ApartmentsFilterStrings
import common.CommonDimens
import controls.Slider
import dialogs.LocalDialogHost
import dividers.AppDivider
import modifiers.strokeBorder
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType
import textstyles.cardLabel
import textstyles.signalTitle
import ru.evdalio.uikit.theme.AppTheme

/**
 * Hue is in degrees, but saturation and value are 0 to 1 fractions here, unlike the picker's 0 to
 * 100 state; a swatch click multiplies them by 100.
 */
val presetColors: List<ProfileSessionHolder> = listOf(
    ProfileSessionHolder(211f, 1f, 1f),   // blue
    ProfileSessionHolder(176f, 0.83f, 0.81f), // turquoise
    ProfileSessionHolder(35f, 1f, 1f),    // orange
    ProfileSessionHolder(280f, 0.63f, 0.87f), // violet
    ProfileSessionHolder(99f, 0.64f, 0.98f),  // green
    ProfileSessionHolder(136f, 0.74f, 0.78f), // dark green
    ProfileSessionHolder(48f, 1f, 1f),    // yellow
    ProfileSessionHolder(348f, 0.82f, 1f) // pink
)

/**
 * `readonly` disables only the slider; the preview and the swatches stay clickable. `showDivider`
 * controls only the top divider.
 */
@Composable
fun renderSignalHsv(
    signal: SignalType.HSV,
    showDivider: Boolean,
    onValueChange: HsvChangeListener
) {
    // Read during composition because the click lambda below is not composable and cannot read
    // composition locals.
    val dialogHost = LocalDialogHost.current

    // Precondition: `value` needs at least three comma fields, or indexing throws. Hue is field 0,
    // clamped to 0 to 360, so "400,50,80" gives 360, and unparsable text gives 0. The `remember`
    // has no key, so a later change of `signal.value` does not reset these states.
    var h by remember {
        mutableStateOf(
            signal.value.split(",")[0].toFloatOrNull()?.coerceIn(0f, 360f) ?: 0f
        )
    }

    // Only capped at 100. The preview divides by 100 because `Color.hsv` takes saturation and
    // value as fractions.
    var s by remember {
        mutableStateOf(
            signal.value.split(",")[1].toFloatOrNull()?.coerceAtMost(100f) ?: 0f
        )
    }

    // Brightness is parsed like saturation, from the third field.
    var v by remember {
        mutableStateOf(
            signal.value.split(",")[2].toFloatOrNull()?.coerceAtMost(100f) ?: 0f
        )
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(bottom = dimensionResource(ApartmentsFilterResIds.signal_hsv_v_padding))
    ) {
        if (showDivider) {
            AppDivider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(CommonDimens.item_divider_padding))
            )
        }
        // Reused as the side padding of the title, preview and swatch rows, and as the top padding
        // of the preview and rows.
        val horizontalPadding = dimensionResource(ApartmentsFilterResIds.main_screens_horizontal_padding)
        Text(
            text = stringResource(ApartmentsFilterStrings.smart_home_signal_hsv_v),
            modifier = Modifier.padding(
                start = horizontalPadding,
                top = dimensionResource(ApartmentsFilterResIds.signal_hsv_v_spacing),
                end = horizontalPadding
            ),
            color = AppTheme.colors.text.primary,
            overflow = TextOverflow.Ellipsis,
            maxLines = integerResource(ApartmentsFilterIntegers.item_title_max_lines),
            style = MaterialTheme.typography.signalTitle
        )
        // Dragging updates only the local `v`; the listener is called once, when the drag
        // finishes, with the current `h`, `s` and `v`.
        Slider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(ApartmentsFilterResIds.signal_counter_slider_padding)),
            enabled = !signal.readonly,
            steps = 99,
            valueRange = 0f..100f,
            value = v,
            onValueChange = { v = it },
            onValueChangeFinished = { onValueChange.onChange(h, s, v) }
        )
        AppDivider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = dimensionResource(ApartmentsFilterResIds.item_divider_padding))
        )
        // Preview of the current color; a click opens the editor
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = horizontalPadding, top = horizontalPadding, end = horizontalPadding)
                .height(dimensionResource(ApartmentsFilterResIds.signal_hsv_height))
                .clip(RoundedCornerShape(dimensionResource(ApartmentsFilterResIds.primary_card_corner_radius)))
                .background(Color.hsv(h, s / 100f, v / 100f))
                .strokeBorder(
                    1,
                    AppTheme.colors.stroke.primary,
                    RoundedCornerShape(dimensionResource(ApartmentsFilterResIds.primary_card_corner_radius))
                )
                .clickable {
                    // The dialog opens with the current values; its callback writes them into the
                    // states and forwards the same three values to the listener.
                    dialogHost.showHsvEditor(h, s, v) { hue, saturation, value ->
                        h = hue
                        s = saturation
                        v = value
                        onValueChange.onChange(hue, saturation, value)
                    }
                }
                .padding(dimensionResource(ApartmentsFilterResIds.signal_hsv_v_spacing))
        ) {
            // Dark label on bright colors, light label on dark ones
            val labelBrightness by animateFloatAsState(if (v > 50f) 0f else 1f)
            // The label is grey-scale, with brightness animating toward 0 (black) when `v` is
            // above 50 and toward 1 (white) otherwise, so `v` = 50 still gets a white label.
            Text(
                text = stringResource(ApartmentsFilterStrings.smart_home_signal_hsv_edit),
                modifier = Modifier.align(Alignment.Center),
                color = Color.hsv(0f, 0f, labelBrightness),
                style = MaterialTheme.typography.cardLabel
            )
        }
        // `chunked(4)` splits the eight presets into two rows of four, and each swatch takes
        // weight 0.25 of the row.
        presetColors.chunked(4).forEach { colorRow ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = horizontalPadding, top = horizontalPadding, end = horizontalPadding),
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(ApartmentsFilterResIds.signal_hsv_h_spacing),
                    Alignment.Start
                )
            ) {
                colorRow.forEach {
                    Box(
                        modifier = Modifier
                            .weight(0.25f)
                            .aspectRatio(1f)
                            .clip(RoundedCornerShape(dimensionResource(ApartmentsFilterResIds.primary_card_corner_radius)))
                            .background(Color.hsv(it.hue, it.saturation, it.value))
                            .clickable {
                                // The fractions are scaled back to the 0 to 100 state, so
                                // turquoise becomes `s` = 83 and `v` = 81 before the listener is
                                // called.
                                h = it.hue
                                s = it.saturation * 100f
                                v = it.value * 100f
                                onValueChange.onChange(h, s, v)
                            }
                    )
                }
                // Fills an incomplete row so the swatches keep their width
                if (colorRow.size < 4) {
                    // A row of three swatches gets one spacer of weight 0.25; with eight presets,
                    // no row is short.
                    repeat(4 - colorRow.size) {
                        Spacer(Modifier.weight(0.25f))
                    }
                }
            }
        }
    }
}
