package app.booking.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import booking.R

import buttons.ButtonComponent

import app.ui2.UiComponents

import components.DeviceIconModel
import components.DeviceIconNamed
import components.DeviceIconResource
import components.IconPaddingState
import components.RoundedCardShape

import images.FadeImage

import mypass.DimenKeys
import app.di.DrawableKeys

import passes.PassItem
import passes.PassMarker

import textfield.TextInputState
import textinput.TextInput

import ru.evdalio.uikit.theme.AppTheme

import typography.bodyMdRegular
import typography.bodySmRegular
import typography.captionRegular

@Composable
fun TextInputField(
    isError: Boolean,
    enabled: Boolean,
    label: String?,
    labelColor: Color = AppTheme.colors.text.hint,
    readOnly: Boolean,
    singleLine: Boolean = true,
    text: String,
    onValueChange: (String) -> Unit,
) {
    // While the error flag is set, the error style is dropped once the field gains focus
    // and restored whenever the error flag changes.
    val errorInputState = remember { mutableStateOf<TextInputState>(TextInputState.Error) }
    // This also runs on first composition, so every new error starts in the error style even after
    // the field was focused earlier.
    LaunchedEffect(isError) {
        errorInputState.value = TextInputState.Error
    }
    // When the error flag is off, the stored state is ignored, so leftover Default or Error values
    // have no effect.
    val inputState = if (isError) errorInputState.value else TextInputState.Default

    // The focus callback is the only place the error style is cleared. Losing focus does not bring
    // it back.
    TextInput(
        inputState,
        enabled,
        label,
        labelColor,
        readOnly,
        singleLine,
        text,
        onValueChange,
        { focused: Boolean ->
            if (isError && focused) errorInputState.value = TextInputState.Default
        },
    )
}

@Composable
fun PassIcon(
    item: PassItem,
) {
    // Active passes swap the accent pair, giving a filled icon. Inactive ones use accent on a
    // muted surface.
    val (iconTint, iconBackground) = if (item.isActive) {
        AppTheme.colors.accent.onMain to AppTheme.colors.accent.main
    } else {
        AppTheme.colors.accent.main to AppTheme.colors.surface.muted
    }

    // All branches share padding and colors and differ only in the icon source.
    val iconModel = when (item) {
        is PassItem.PinPass -> {
            DeviceIconModel(
                padding = IconPaddingState(dimensionResource(DimenKeys.main_screen_my_pass_widget_icon_size)),
                icon = DeviceIconResource(
                    resId = DrawableKeys.ic_my_pass_pin,
                    tintColor = iconTint,
                ),
                backgroundColor = iconBackground,
            )
        }
        is PassItem.QrPass -> {
            DeviceIconModel(
                padding = IconPaddingState(dimensionResource(DimenKeys.main_screen_my_pass_widget_icon_size)),
                icon = DeviceIconResource(
                    resId = DrawableKeys.ic_my_pass_qr,
                    tintColor = iconTint,
                ),
                backgroundColor = iconBackground,
            )
        }
        is PassMarker -> {
            // This icon is looked up by `item.iconType` rather than by a drawable id.
            DeviceIconModel(
                padding = IconPaddingState(dimensionResource(DimenKeys.main_screen_my_pass_widget_icon_size)),
                icon = DeviceIconNamed(
                    name = item.iconType,
                    tintColor = iconTint,
                    null,
                ),
                backgroundColor = iconBackground,
            )
        }
    }
    FadeImage(
        iconModel = iconModel,
    )
}

@Composable
fun PassActionCard(
    modifier: Modifier,
    item: PassItem,
    totalPrice: String? = null,
    onClick: () -> Unit,
) {
    UiComponents(
        modifier,
        AppTheme.colors.surface.card,
        RoundedCardShape,
        onClick = onClick,
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            PassIcon(item)
            // With no total price, the card shows only the icon.
            if (totalPrice != null) {
                Text(totalPrice)
            }
        }
    }
}

@Composable
fun PassContentCard(
    modifier: Modifier,
    item: PassItem,
    onClick: () -> Unit,
) {
    UiComponents(
        modifier,
        AppTheme.colors.surface.card,
        RoundedCardShape,
        onClick = onClick,
    ) {
        PassIcon(item)
    }
}

@Composable
fun RentBookingRow(
    title: String,
    titleColor: Color,
    status: Int,
    price: Int,
    onCancel: () -> Unit,
    onRepeat: () -> Unit,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Column {
            Text(
                text = title,
                color = titleColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMdRegular,
            )
            // A price of zero or a negative price shows the free label instead of a formatted
            // amount.
            val priceText = if (price > 0) {
                formatStringResource(R.string.my_rent_booking_price, arrayOf<Any>(price))
            } else {
                getStringResource(R.string.my_rent_booking_free_price)
            }
            Text(
                text = priceText,
                color = AppTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.bodyMdRegular,
            )
        }

        // This must stay the same `price > 0` test as the price text above, so that the free label
        // and a price of zero or less always appear together.
        val isPaid = price > 0
        when {
            // `&&` binds tighter than `||`, so statuses 2 and 3 always get Cancel, while status 4
            // gets it only when price is zero or negative.
            status == 2 || status == 3 || status == 4 && !isPaid -> {
                ButtonComponent(
                    modifier = Modifier.width(dimensionResource(R.dimen.my_rent_booking_cell_cancel_button_width)),
                    buttonText = getStringResource(R.string.my_rent_booking_cancel),
                    onClick = { onCancel() },
                )
            }
            // Statuses 7, 8 and 10 get Repeat, and every other status shows no button. The Repeat
            // button reuses the cancel button width, so both buttons line up.
            status == 7 || status == 8 || status == 10 -> {
                ButtonComponent(
                    modifier = Modifier.width(dimensionResource(R.dimen.my_rent_booking_cell_cancel_button_width)),
                    buttonText = getStringResource(R.string.my_rent_booking_repeat),
                    onClick = { onRepeat() },
                )
            }
            else -> Unit
        }
    }
}

@Composable
fun RentBookingCell(
    brand: String,
    model: String,
    date: String,
    car: String,
    status: String,
    licensePlate: String,
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.my_rent_booking_cell_content_padding)),
        verticalAlignment = Alignment.Top,
    ) {
        Image(painterResource(R.drawable.ic_my_rent_booking), "")
        Column(modifier = Modifier.fillMaxWidth()) {
            val titleParts = listOf(car, status, licensePlate)
            // Blank parts are dropped before joining with the default ", " separator, so no empty
            // separators appear. For example, `"A", " ", "B"` gives `"A, B"`, and three blank
            // parts give an empty title.
            Text(
                text = titleParts.filter { !it.isBlank() }.joinToString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.my_rent_booking_cell_title_padding_top)),
                color = AppTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMdRegular,
            )
            // Unlike the title, date and model are not filtered, so a blank value still leaves the
            // bullet and its spaces.
            Text(
                text = "$date \u2022 $model",
                color = AppTheme.colors.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodySmRegular,
            )
            Text(
                text = brand,
                color = AppTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme.typography.captionRegular,
            )
        }
    }
}
