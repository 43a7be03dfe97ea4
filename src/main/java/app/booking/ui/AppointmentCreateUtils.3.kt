package app.booking.ui

import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.di.ApartmentsFilterResIds
import app.di.ApartmentsFilterStrings
import app.ui.shared.getDimenDp
import app.ui3.DropDownButton
import common.R
import components.TitledSection
import components.titleTextStyle
import graphics.ImageAsset
import listing.PhonebookAction
import listing.SelectionCallback
import uitext.ResourceId
import strings.PluralText
import surface.ThemedText
import uitext.PlainText
import ru.evdalio.uikit.theme.AppTheme

@JvmField
var cachedImage: ImageAsset? = null

@Composable
fun BackHandler(
    isEnabled: Boolean = true,
    onBack: () -> Unit
) {
    // Read through the updated state so the callback, which is created only once, always calls the
    // latest onBack.
    val currentOnBack by rememberUpdatedState(onBack)

    val backCallback = remember {
        // Starts with the isEnabled from the first composition; later changes reach it through the
        // SideEffect below.
        object : OnBackPressedCallback(isEnabled) {
            override fun handleOnBackPressed() {
                currentOnBack()
            }
        }
    }

    // Keep the callback's enabled state in sync after every successful composition
    SideEffect {
        backCallback.isEnabled = isEnabled
    }

    // Throws IllegalStateException when no dispatcher owner is provided, instead of silently
    // ignoring back presses.
    val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
    }.onBackPressedDispatcher

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on both owner and dispatcher: if either changes, the callback is removed and added
    // again to the new pair.
    DisposableEffect(lifecycleOwner, backDispatcher) {
        // With a lifecycle owner, the dispatcher only delivers back presses to this callback while
        // that lifecycle is at least STARTED. It drops the callback when the lifecycle is
        // destroyed.
        backDispatcher.addCallback(lifecycleOwner, backCallback)
        onDispose {
            // Removes the callback when this leaves composition, so a hidden screen no longer
            // handles back presses.
            backCallback.remove()
        }
    }
}

@Composable
fun BirthdayTitleAction(
    text: String,
    onClick: () -> Unit
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(getDimenDp(ApartmentsFilterResIds.mycompany_title_horizontal_padding)),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = getStringResource(ApartmentsFilterStrings.mycompany_employee_birthday_title_required),
            color = AppTheme.colors.text.title,
            style = titleTextStyle(MaterialTheme.typography),
            modifier = Modifier.padding(horizontal = getDimenDp(R.dimen.tf_title_horizontal_padding))
        )
        DropDownButton(text = text, onClick = onClick)
    }
}

@Composable
fun ListSection(
    modifier: Modifier,
    title: String,
    rows: ArrayList<*>,
    viewAll: Boolean,
    clearText: String,
    rowTitle: PluralText,
    horizontalScroll: Boolean,
    textFieldState: SelectionCallback,
    iconSize: PlainText,
    counterTextSize: ResourceId,
    counterPadding: Map<*, *>,
    animationDurationMillis: SelectionCallback,
    fixedHeightItemsCount: String
) {
    TitledSection(modifier, title) {
        SelectableRowsContent(
            rows,
            clearText,
            viewAll,
            iconSize,
            counterTextSize,
            counterPadding,
            fixedHeightItemsCount,
            rowTitle,
            horizontalScroll,
            textFieldState,
            animationDurationMillis
        )
    }
}

@Composable
fun ProfileRow(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean,
    containerColor: Boolean,
    rowHeight: Color = AppTheme.colors.text.primary,
    textState: String = "",
    textStyle: Boolean = true,
    description: String = "",
    trailingContent: ((Any?, Any?, Any?) -> Unit)? = null,
    borderColor: Boolean = false,
    outlinedBorderColor: Boolean = true,
    rounded: Boolean = false,
    roundedCorners: Boolean = false,
    showElevationParam: Boolean = true,
    shadowColor: Boolean = false,
    onClick: (() -> Unit)? = null
) {
    // Top and bottom corners are chosen separately. Rounding one side of the row leaves the other
    // side at the disabled radius.
    val topCornerRadius = if (rounded) {
        getDimenDp(R.dimen.item_corner_radius)
    } else {
        getDimenDp(R.dimen.item_corner_radius_disabled)
    }

    val bottomCornerRadius = if (roundedCorners) {
        getDimenDp(R.dimen.profile_row_round_corner_radius)
    } else {
        getDimenDp(R.dimen.item_corner_radius_disabled)
    }

    val shape = RoundedCornerShape(
        topStart = topCornerRadius,
        topEnd = topCornerRadius,
        bottomEnd = bottomCornerRadius,
        bottomStart = bottomCornerRadius
    )

    // The same shape is used here and in the content, so both get the same corners.
    ThemedText(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .heightIn(min = getDimenDp(R.dimen.item_row_height)),
        shape = shape,
        color = AppTheme.colors.background.surface,
        elevation = getDimenDp(R.dimen.item_elevation_default),
        content = {
            ProfileRowContent(
                shape,
                onClick,
                rounded,
                showElevationParam,
                shadowColor,
                trailingContent,
                containerColor,
                enabled,
                description,
                borderColor,
                outlinedBorderColor,
                textState,
                textStyle,
                title,
                rowHeight
            )
        }
    )
}

@Composable
fun GuestPassesInfo(
    modifier: Modifier,
    items: ArrayList<*>,
    itemId: Map<*, *>,
    group: SelectionCallback,
    textFieldId: Boolean,
    guestPassDurationMinutes: PhonebookAction
) {
    TitledSection(
        modifier,
        getStringResource(ApartmentsFilterStrings.guest_passes_info_user_group_title),
        getStringResource(ApartmentsFilterStrings.guest_passes_create_guest_data_phonebook_hint),
        { guestPassDurationMinutes.invoke() }
    ) {
        GuestGroupsContent(items, itemId, textFieldId, group)
    }
}
