/*
 * Compose building blocks and screens for several app features, followed by plain conversion and
 * helper functions. Each screen gets its view models through hiltViewModel, collects their state
 * flows as Compose state, starts loading once in a LaunchedEffect, and draws its toolbar, content
 * and loading overlay from that state. Navigation goes through LocalNavigator and
 * LocalSheetNavigator. The smaller composables are driven only by their parameters and remembered
 * local state. The non-UI functions map event and guest-pass records between shapes by constructor
 * position, cache navigator names read from an annotation, classify biometric authenticator flags,
 * build a list-based Saver and turn a bound into an Int limit.
 */
package ujin.ui.screens

import android.os.Build
import androidx.activity.compose.BackHandler
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_WEAK
import androidx.biometric.BiometricManager.Authenticators.DEVICE_CREDENTIAL
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumInteractiveComponentEnforcement
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.Navigator
import androidx.navigation.NavigatorProvider
import androidx.paging.compose.collectAsLazyPagingItems
import bounds.Finite
import bounds.NavArgumentKind
import ru.evdalio.uikit.components.PrimaryButton
import checkbox.LabeledCheckbox
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import common.VehicleNumberField
import common.formatPrice
import ru.evdalio.uikit.components.AppCard
import ru.evdalio.uikit.components.FullScreenLoader as LoadingOverlay
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.components.Toolbar as SheetToolbar
import ru.evdalio.uikit.components.TabsPager
import ru.evdalio.uikit.components.SheetContainer
import design.messageInput
import design.priceCurrency
import design.priceFraction
import design.priceInteger
import design.profileRowSubtitle
import design.profileRowTitle
import design.receiptComment
import dividers.ListDivider
import effects.CollectEvents
import events.EventInfo
import events.EventSupertype
import features.R as FeaturesR
import textfields.AppTextField
import app.permissions.AndroidPermissions
import guestpasses.GuestPassUser
import indicators.BannersPagerIndicator
import inputtypes.PhoneInput
import inputtypes.TextInput
import java.util.Calendar
import kotlinx.coroutines.launch
import messages.ObserveMessages
import modifiers.filledBackground
import navigation.LocalNavigator
import navigation.ObserveConnectionResult
import pager.loopedPageIndex
import permissions.R as PermissionsR
import app.poll.list.PollListCell
import receiptdata.UniserviceReceipt
import receiptresult.NoReceiptData
import receiptresult.ReceiptLoaded
import receiptstate.UniserviceReceiptState
import ru.evdalio.smarthome.data.entity.response.events.EventInfoApi
import ru.evdalio.smarthome.domain.entity.addDevice.SmartHomeDeviceSignalDomain
import ru.evdalio.storage.feature.guestPasses.entity.GuestPassUserStorage
import ru.evdalio.storage.feature.smartHome.entity.EventInfoStorage
import ru.evdalio.ujin20.feature.myRent.selectRentAreaType.viewmodel.SelectRentAreaTypeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsListViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.load
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddToRoomViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeConnectDeviceViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketsListViewModel
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptListViewModel
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptViewModel
import shapes.MediumCardShape
import shared.RequestPermissions
import app.navigation.sheets.LocalSheetNavigator
import states.EmptyStateText
import ru.evdalio.uikit.effects.ViewModelErrorEffect as ObserveErrors
import subaccounts.ComposeScreensBound
import subaccounts.SubAccountsList
import tabs.TabPage
import ru.evdalio.uikit.theme.appPalette
import ticketbar.TicketsTopBar
import tickets.TicketsListType
import toolbar.BackToolbarAction
import toolbar.DoneToolbarAction
import toolbar.IconToolbarAction
import toolbar.NoToolbarAction
import toolbar.ResToolbarTitle
import toolbar.TextToolbarTitle
import uikit.R

/**
 * Renders a profile row with a checkbox and an optional divider below it.
 */
@Composable
fun profileRadioRow(
    text: String,
    subtitle: String?,
    onClick: (() -> Unit)?,
    selected: Boolean,
    showDivider: Boolean,
    onCheckClick: () -> Unit,
) {
    // Every caller leaves the row without a subtitle and without its own click handler.
    val rowSubtitle = ""
    val rowClick: (() -> Unit)? = null
    // The whole row is the touch target. Because rowClick is null, the elvis branch runs
    // onCheckClick, so a tap anywhere on the row does the same thing as a tap on the checkbox.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .heightIn(min = dimensionResource(R.dimen.profile_radio_row_height))
            .clickable { rowClick?.invoke() ?: onCheckClick() },
        verticalArrangement = Arrangement.Center,
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = dimensionResource(R.dimen.profile_row_vertical_padding))
                .padding(
                    start = dimensionResource(R.dimen.profile_row_side_padding),
                    end = dimensionResource(R.dimen.profile_row_side_padding),
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) gives the text column all the width the checkbox does not use, so the
            // checkbox stays at the end and long titles are ellipsized instead of pushing it off
            // screen.
            Column(Modifier.weight(1f), verticalArrangement = Arrangement.Center) {
                Text(
                    text,
                    color = appPalette().text.primary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = integerResource(R.integer.profile_row_title_max_lines),
                    style = MaterialTheme.typography.profileRowTitle,
                )
                // The secondary line is drawn only for non-blank text, so a blank subtitle takes
                // up no vertical space.
                if (rowSubtitle.isNotBlank()) {
                    Text(
                        rowSubtitle,
                        modifier = Modifier,
                        color = appPalette().text.secondary,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = integerResource(R.integer.profile_row_secondary_text_max_lines),
                        style = MaterialTheme.typography.profileRowSubtitle,
                    )
                }
            }
            // The new checked value from the checkbox is ignored and only onCheckClick is called.
            // The caller must flip selected itself for the box to change.
            Checkbox(
                checked = selected,
                onCheckedChange = { onCheckClick() },
                modifier = Modifier.size(dimensionResource(R.dimen.profile_row_radio_size)),
                colors = CheckboxDefaults.colors(
                    checkedColor = appPalette().accent.primary,
                    uncheckedColor = appPalette().stroke.primary,
                    checkmarkColor = appPalette().background.surface,
                ),
            )
        }
        // The divider starts at the same side padding as the text, so it lines up under the title
        // rather than running from the screen edge.
        if (showDivider) {
            ListDivider(
                Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(R.dimen.profile_row_side_padding)),
                0,
            )
        }
    }
}

/**
 * Draws a looping, auto-advancing banner pager. Every page index is handed to MarketBannerItem
 * together with the banner count, and the indicator's progress callback moves the pager forward
 * one page.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun bannersCarousel(banners: List<Any>, onItemClick: (() -> Unit)?) {
    val navigator = LocalNavigator.current
    val scope = rememberCoroutineScope()
    val screenDp = LocalConfiguration.current.screenWidthDp.dp
    val horizontalPad = dimensionResource(FeaturesR.dimen.main_screens_horizontal_padding)
    val spacing = dimensionResource(FeaturesR.dimen.main_screen_stories_widget_space)
    // Width of two cards side by side. For example, a 360dp screen with 16dp side padding and 8dp
    // spacing gives (360 - 32 - 8) / 2 = 160dp.
    val itemWidth = (screenDp - horizontalPad * 2 - spacing) / 2
    // With no banners nothing is drawn. The return comes before rememberPagerState, so an empty
    // list never creates pager state.
    if (banners.isEmpty()) return
    // The pager starts in the middle of a practically endless page range so it can loop both ways.
    val pagerState = rememberPagerState(initialPage = Int.MAX_VALUE / 2)
    Column(
        Modifier
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // This is passed to the indicator as isPaused. Inside this function it stays false.
        val isIndicatorPaused = remember { mutableStateOf(false) }
        val bannersCount = banners.size
        // A single banner and multiple banners use different horizontal content padding resources.
        val contentPadding = if (banners.size == 1) {
            PaddingValues(horizontal = dimensionResource(FeaturesR.dimen.market_banners_content_horizontal_padding_1))
        } else {
            PaddingValues(horizontal = dimensionResource(FeaturesR.dimen.market_banners_content_horizontal_padding_2))
        }
        // The pager is given Int.MAX_VALUE pages and each page receives its raw index. Swiping is
        // disabled when there is only one banner, because a loop over one item has nowhere to go.
        HorizontalPager(
            count = Int.MAX_VALUE,
            state = pagerState,
            contentPadding = contentPadding,
            verticalAlignment = Alignment.Top,
            userScrollEnabled = banners.size > 1,
        ) { page ->
            MarketBannerItem(banners, bannersCount, page, itemWidth, onItemClick, navigator)
        }
        // The indicator and the auto-scroll it drives exist only for two or more banners, so a
        // single banner stays still.
        if (banners.size > 1) {
            BannersPagerIndicator(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(FeaturesR.dimen.main_screens_horizontal_padding)
                ),
                pageCount = banners.size,
                currentPage = loopedPageIndex(pagerState.currentPage - Int.MAX_VALUE / 2, bannersCount),
                isAutoScroll = true,
                isLooped = true,
                isPaused = isIndicatorPaused.value,
                onProgressFinished = {
                    scope.launch { pagerState.animateScrollToPage(pagerState.currentPage + 1) }
                },
                isVertical = false,
            )
        }
    }
}

/**
 * Full-screen sheet for editing a phone number. It keeps a local draft and reports it to
 * editedPhone only when the user confirms with Done.
 */
@Composable
fun phoneEditSheet(currentPhone: String, editedPhone: (String) -> Unit) {
    val navigator = LocalNavigator.current
    // The draft is seeded from currentPhone once. A later change to currentPhone while the sheet
    // is shown does not replace what the user typed.
    val textState = remember { mutableStateOf(currentPhone) }
    val focusRequester = remember { FocusRequester() }
    // Focus is requested once, after the first composition, because the requester must be attached
    // to the field before requestFocus is called.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(appPalette().background.screen, RectangleShape)
    ) {
        SheetToolbar(
            NoToolbarAction,
            TextToolbarTitle(stringResource(FeaturesR.string.market_company_phone)),
            DoneToolbarAction(textState.value.length > 5) {
                // The result is delivered before the sheet is popped, so the caller has the new
                // value when its screen shows again.
                editedPhone(textState.value)
                navigator.pop()
            },
            Color.Transparent,
        )
        AppTextField(
            modifier = Modifier
                .padding(dimensionResource(FeaturesR.dimen.market_order_bottom_sheet_padding))
                .focusRequester(focusRequester),
            hint = stringResource(FeaturesR.string.market_make_order_phone_hint),
            value = textState.value,
            inputType = PhoneInput,
            readOnly = false,
            onValueChange = { textState.value = it },
        )
    }
}

/**
 * Text field with a custom decoration, used by the chat send bar. It keeps cursor state locally
 * while the parent owns the plain text.
 */
@Composable
fun messageTextField(
    modifier: Modifier,
    text: String,
    enabled: Boolean,
    onTextChange: (String) -> Unit,
    hint: String?,
    showVoiceCommand: Boolean,
    isVoiceCommand: Boolean,
    onVoiceToggle: (Boolean) -> Unit,
) {
    val cornerR = RoundedCornerShape(dimensionResource(R.dimen.chats_send_message_bar_text_field_corners))
    // A TextFieldValue is kept here because it carries the cursor and selection, which a plain
    // String from the parent would lose on every keystroke.
    val fieldValue = remember { mutableStateOf(TextFieldValue(text)) }
    val isFocused = remember { mutableStateOf(false) }
    // This syncs parent changes into local state during composition. After the user's own edits,
    // onValueChange has already made the two texts equal, so this block is skipped.
    if (text != fieldValue.value.text) {
        // A jump of more than one character means the text was set from outside, so the cursor moves to the end.
        val isReplaced = text.length - fieldValue.value.text.length > 1
        fieldValue.value = fieldValue.value.copy(text = text)
        if (isReplaced) {
            val length = fieldValue.value.text.length
            fieldValue.value = fieldValue.value.copy(selection = TextRange(length, length))
        }
    }
    // The expanded decoration is used while the field has focus, while voice mode is on, or while
    // the text is empty.
    val isExpanded = isFocused.value || isVoiceCommand || fieldValue.value.text.isEmpty()
    BasicTextField(
        value = fieldValue.value,
        onValueChange = { newValue ->
            fieldValue.value = newValue
            onTextChange(newValue.text)
        },
        modifier = modifier,
        enabled = enabled,
        textStyle = MaterialTheme.typography.messageInput.copy(color = appPalette().text.primary),
        keyboardOptions = KeyboardOptions(capitalization = KeyboardCapitalization.Sentences),
        decorationBox = { innerTextField ->
            MessageFieldDecoration(
                cornerR,
                text,
                hint,
                showVoiceCommand,
                isExpanded,
                onVoiceToggle,
                isVoiceCommand,
                isFocused,
                innerTextField,
            )
        },
    )
}

/**
 * Poll list cell inside a tappable card. The selection flag is passed straight to the cell
 * content.
 */
@Composable
fun pollCell(poll: PollListCell, onSelected: Boolean, onClick: () -> Unit) {
    // The padding has no top inset, so stacked cells are separated only by each cell's bottom
    // padding.
    AppCard(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.poll_cell_padding),
            top = 0.dp,
            end = dimensionResource(R.dimen.poll_cell_padding),
            bottom = dimensionResource(R.dimen.poll_cell_padding),
        ),
        backgroundColor = appPalette().background.surface,
        onClick = { onClick() },
    ) {
        PollCellContent(poll, onSelected)
    }
}

/**
 * Shows a price as a large integer part, a smaller fraction after a localized delimiter, and a
 * ruble sign. All three are bottom-aligned in one row.
 */
@Composable
fun priceText(value: Float) {
    Row(verticalAlignment = Alignment.Bottom) {
        // The formatted string is split at its first "." character. For example, if formatPrice
        // returns "1 250.50", the integer text is "1 250" and the fraction text is "50".
        val rubles = formatPrice(value)
        val kopecks = rubles.substringAfter(".")
        Text(
            rubles.substringBefore("."),
            color = appPalette().text.primary,
            style = MaterialTheme.typography.priceInteger,
        )
        Text(
            stringResource(R.string.receipts_decimal_delimiter) + kopecks,
            color = appPalette().text.secondary,
            style = MaterialTheme.typography.priceFraction,
        )
        Text(
            " ₽",
            color = appPalette().text.secondary,
            style = MaterialTheme.typography.priceCurrency,
        )
    }
}

/**
 * Tickets list screen. The top bar forwards search and create clicks to the view model, and the
 * paged list is shown unless the state hides it.
 */
@Composable
fun ticketsListScreen() {
    val destination = LocalNavigator.current
    // The view model is resolved against the activity taken from LocalContext, not the navigation
    // entry. This requires the context to be a ViewModelStoreOwner, and every screen that uses the
    // same owner gets the same instance.
    val viewModel = hiltViewModel<TicketsListViewModel>(LocalContext.current as ViewModelStoreOwner)
    val viewState by viewModel.state.collectAsState()
    // When the state has no tickets flow, tickets is null and TicketsList receives null.
    val tickets = viewState.tickets?.collectAsLazyPagingItems()
    Column(
        Modifier
            .fillMaxSize()
            .background(appPalette().background.screen, RectangleShape)
            .systemBarsPadding()
    ) {
        TicketsTopBar(
            true,
            onSearchClick = { viewModel.onSearchClick() },
            onCreateClick = { viewModel.onCreateClick(destination) },
        )
        if (!viewState.isListHidden) {
            Box(Modifier.fillMaxSize()) {
                TicketsList(tickets, TicketsListType.SEARCH)
            }
        }
    }
}

/**
 * Screen for choosing rental area types. It loads once, shows the list in a sheet container, and
 * sends both back paths to the view model.
 */
@Composable
fun selectRentAreaTypesScreen() {
    val title = stringResource(FeaturesR.string.my_rent_select_area_types_title)
    // There is no explicit owner here, unlike the activity-scoped screens in this file, so the
    // default LocalViewModelStoreOwner decides the scope.
    val viewModel = hiltViewModel<SelectRentAreaTypeViewModel>()
    val state by viewModel.state.collectAsState()
    ObserveErrors(viewModel)
    ObserveMessages(viewModel)
    // Keying on Unit runs load once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.load()
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(appPalette().background.screen, RectangleShape)
            .systemBarsPadding()
    ) {
        ScreenToolbar(title, onBack = { viewModel.onBackClick() })
        val areaTypes = state.areaTypes
        // The container is drawn only once area types exist, so an empty or still-loading list
        // shows only the toolbar.
        if (areaTypes.isNotEmpty()) {
            SheetContainer(
                modifier = Modifier.padding(dimensionResource(FeaturesR.dimen.my_rent_sheet_content_padding))
            ) {
                AreaTypesList(areaTypes, viewModel)
            }
        }
    }
    // The overlay is emitted after the column, so it is drawn on top of the content while loading.
    if (state.isLoading) {
        LoadingOverlay()
    }
    // The system back button goes through onBackClick, the same path as the toolbar arrow.
    BackHandler { viewModel.onBackClick() }
}

/**
 * Chat input bar with an attach button, the message field and an animated send button.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun chatSendMessageBar(
    modifier: Modifier,
    text: String,
    enabled: Boolean = true,
    onTextChange: (String) -> Unit,
    hint: String?,
    isSending: Boolean,
    alwaysShowSend: Boolean = false,
    onAttachClick: () -> Unit,
    onSendClick: (String) -> Unit,
    showVoiceCommand: Boolean = false,
    isVoiceCommand: Boolean = false,
    onVoiceToggle: (Boolean) -> Unit = {},
) {
    val focusManager = LocalFocusManager.current
    // Runs again whenever enabled changes. Disabling the bar drops focus, which takes focus away
    // from the text field.
    LaunchedEffect(enabled) {
        if (!enabled) {
            focusManager.clearFocus()
        }
    }
    Row(
        modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(R.dimen.chats_send_message_bar_padding_horizontal)),
        verticalAlignment = Alignment.Bottom,
    ) {
        // Turning off minimum interactive size enforcement stops Material from enlarging the
        // attach button's touch area to its minimum target size.
        CompositionLocalProvider(LocalMinimumInteractiveComponentEnforcement provides false) {
            AttachButton(onAttachClick)
        }
        // weight(1f) lets the field take all the width left over by the buttons and the trailing
        // spacer.
        messageTextField(
            Modifier
                .padding(bottom = dimensionResource(R.dimen.chats_send_message_bar_content_padding))
                .heightIn(min = dimensionResource(R.dimen.chats_send_message_bar_text_field_min_size))
                .height(IntrinsicSize.Max)
                .weight(1f),
            text,
            enabled,
            onTextChange,
            hint,
            showVoiceCommand,
            isVoiceCommand,
            onVoiceToggle,
        )
        val gradientStart = appPalette().accent.primary
        val gradientEnd = appPalette().accent.primary
        // The brush is remembered with no keys, so it is built from the palette colors read at the
        // first composition. Both stops use the same color.
        val sendBrush = remember { Brush.horizontalGradient(listOf(gradientStart, gradientEnd)) }
        // The send button is visible when there is text or alwaysShowSend is set, and never in
        // voice mode. For example, empty text with alwaysShowSend false hides it.
        AnimatedVisibility(visible = (text.isNotEmpty() || alwaysShowSend) && !isVoiceCommand) {
            SendButton(isSending, modifier, sendBrush, enabled, onSendClick, text)
        }
        // A trailing gap of the content padding keeps the send button away from the edge.
        Spacer(Modifier.width(dimensionResource(R.dimen.chats_send_message_bar_content_padding)))
    }
}

/**
 * Informational card tinted with the info status color. The title and text go to InfoCardContent.
 */
@Composable
fun infoCard(title: String? = "", text: String, onClick: () -> Unit) {
    // Every caller uses the same empty click handler.
    val cardClick: () -> Unit = {}
    // The card uses the info status color at 10% alpha, so the tint stays light behind the text.
    AppCard(
        modifier = Modifier,
        backgroundColor = appPalette().status.info.copy(alpha = 0.1f),
        shape = MediumCardShape,
        onClick = cardClick,
    ) {
        InfoCardContent(title, text)
    }
}

/**
 * Screen for adding or editing a smart-home device in a room. It reads positional params, sets up
 * the add-to-room view model from the connect-device state, and draws the room content.
 */
@Composable
fun smartHomeAddDeviceScreen(modifier: Modifier, params: List<Any>) {
    // params[0] is the edit-mode flag. A missing list entry or a non-Boolean value means not
    // editing.
    val isEditMode = if (params.isNotEmpty()) {
        params[0] as? Boolean ?: false
    } else {
        false
    }
    // params[1] is used only if it is a list whose first element is a SmartHomeDeviceSignalDomain.
    // For example, an empty list, a list of strings or a non-list all give an empty signal list.
    // Only the first element is checked before the cast.
    val signals: List<SmartHomeDeviceSignalDomain> = if (params.size > 1) {
        val list = params[1] as? List<*> ?: emptyList<Any>()
        if (list.isNotEmpty() && list[0] is SmartHomeDeviceSignalDomain) {
            @Suppress("UNCHECKED_CAST")
            list as List<SmartHomeDeviceSignalDomain>
        } else {
            emptyList()
        }
    } else {
        emptyList()
    }
    val navigator = LocalNavigator.current
    // Both view models are resolved against the activity, so the connect-device state read here is
    // the one shared with any other screen that uses the same owner.
    val connectViewModel = hiltViewModel<SmartHomeAddToRoomViewModel>(LocalContext.current as ViewModelStoreOwner)
    val deviceViewModel = hiltViewModel<SmartHomeConnectDeviceViewModel>(LocalContext.current as ViewModelStoreOwner)
    val roomState = connectViewModel.state.collectAsState()
    val deviceState = deviceViewModel.state.collectAsState()
    LaunchedEffect(Unit) {
        // init runs once and gets a snapshot of the device state at that moment. Later device
        // state changes reach the screen only through the connection-result observer below.
        connectViewModel.init(isEditMode, signals, deviceState.value)
    }
    ObserveErrors(connectViewModel)
    ObserveMessages(connectViewModel)
    // The current connection result is passed on every recomposition, so the observer sees each
    // new value of the device state.
    ObserveConnectionResult(connectViewModel, deviceState.value.connectionResult)
    // The screen always fills the window; the passed modifier is not applied.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = appPalette().background.screen,
    ) {
        AddToRoomContent(isEditMode, roomState, navigator, connectViewModel)
    }
    // Back is routed to the add-to-room view model.
    BackHandler { connectViewModel.onBackClick() }
}

/**
 * Sub-accounts screen. It shows either a single list, or users and requests tabs when the state
 * has requests, and a settings action on the requests tab.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun profileSubAccountsScreen(readOnly: Boolean) {
    val navigator = LocalNavigator.current
    val sheetNavigator = LocalSheetNavigator.current
    val viewModel = hiltViewModel<ProfileSubAccountsListViewModel>()
    val state by viewModel.state.collectAsState()
    ObserveMessages(viewModel)
    LaunchedEffect(Unit) {
        viewModel.load()
    }
    // This pager state is shared by the tabs pager and both tab contents, and it is read when
    // choosing the toolbar action.
    val pagerState = rememberPagerState(initialPage = 0)
    val hasRequests = state.hasRequests
    val currentPage = pagerState.currentPage
    // The settings action is shown only on the requests tab.
    val toolbarAction = remember(hasRequests, currentPage) {
        // The keys are the two values read just above, so the action is rebuilt whenever the
        // requests flag or the page changes. Page 1 is the second TabPage below.
        if (state.hasRequests && pagerState.currentPage == 1) {
            IconToolbarAction(FeaturesR.drawable.ic_settings) { sheetNavigator.openSubAccountsSettings() }
        } else {
            NoToolbarAction
        }
    }
    Column(Modifier.filledBackground(appPalette().background.screen, RectangleShape, 1f)) {
        SheetToolbar(
            BackToolbarAction {
                // With readOnly the screen is treated as a sheet and hidden. Otherwise it is
                // popped from the main navigator.
                if (readOnly) sheetNavigator.hide() else navigator.pop()
            },
            ResToolbarTitle(FeaturesR.string.profile_sub_accounts_list_title),
            toolbarAction,
            Color.Transparent,
        )
        // Tabs are built only when requests exist. Without them the users list is shown directly
        // and the pager state stays on page 0.
        if (state.hasRequests) {
            TabsPager(
                listOf(
                    TabPage(stringResource(FeaturesR.string.profile_sub_accounts_users_tab_title)) {
                        SubAccountsUsersTab(pagerState, viewModel)
                    },
                    TabPage(stringResource(FeaturesR.string.profile_sub_accounts_requests_tab_title)) {
                        SubAccountsRequestsTab(pagerState, viewModel)
                    },
                ),
                0.dp,
                pagerState = pagerState,
            )
        } else {
            SubAccountsList(
                Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(FeaturesR.dimen.profile_sheet_content_padding)),
                viewModel,
            )
        }
    }
    // The loading overlay covers the whole screen, toolbar included.
    if (state.isLoading) {
        LoadingOverlay()
    }
}

/**
 * Scrolling receipt table. The rows come from receiptTableItems, built from the receipt and the
 * current screen state, with fixed spacing and bottom padding.
 */
@Composable
fun uniserviceReceiptsTable(
    breakpoints: UniserviceReceipt,
    txns: UniserviceReceiptState,
    onExpandToggle: () -> Unit,
) {
    LazyColumn(
        contentPadding = PaddingValues(
            bottom = dimensionResource(FeaturesR.dimen.uniservice_receipts_bottom_content_padding)
        ),
        verticalArrangement = Arrangement.spacedBy(
            dimensionResource(FeaturesR.dimen.uniservice_receipts_table_row_padding)
        ),
    ) {
        receiptTableItems(breakpoints, txns, onExpandToggle)
    }
}

/**
 * Receipt details screen. It reads a receipt id and an account id from the argument list, loads
 * them once, handles view model events, and shows the table with an optional pay button and
 * comment.
 */
@Composable
fun uniserviceReceiptScreen(obj: Any?) {
    // obj is expected to be a list holding the receipt id and then the account id. A missing or
    // non-String entry becomes "". For example, listOf("r1") gives receiptId "r1" and accountId
    // "".
    val args = obj as? List<*>
    var accountId = ""
    val receiptId = if (args != null && args.isNotEmpty()) {
        args[0] as? String ?: ""
    } else {
        ""
    }
    if ((args?.size ?: 0) > 1) {
        val second = args?.get(1) as? String
        if (second != null) {
            accountId = second
        }
    }
    val navigator = LocalNavigator.current
    // The list view model is activity-scoped and the receipt view model uses the default owner.
    // Both are passed to the event handler so it can act on the shared list as well.
    val listViewModel = hiltViewModel<UniserviceReceiptListViewModel>(LocalContext.current as ViewModelStoreOwner)
    val receiptViewModel = hiltViewModel<UniserviceReceiptViewModel>()
    val state by receiptViewModel.state.collectAsState()
    ObserveMessages(receiptViewModel)
    // Loads once with whatever ids were found, including empty ones.
    LaunchedEffect(Unit) {
        receiptViewModel.load(receiptId, accountId)
    }
    // The payment title is resolved here, where stringResource can run, and the finished text is
    // given to the event handler.
    val paymentTitle = stringResource(FeaturesR.string.uniservice_receipts_payment_title)
    CollectEvents(receiptViewModel) { event ->
        handleReceiptEvent(event, receiptViewModel, listViewModel, navigator, paymentTitle, receiptId)
    }
    Column(
        Modifier
            .fillMaxSize()
            .systemBarsPadding()
    ) {
        ScreenToolbar(
            stringResource(FeaturesR.string.uniservice_receipts_details_title),
            onBack = { navigator.pop() },
        )
        // While loading, the overlay replaces the content instead of covering it.
        if (state.isLoading) {
            LoadingOverlay()
        } else {
            // Only the two known result types draw something. Any other result leaves the area
            // below the toolbar empty.
            when (val result = state.result) {
                is NoReceiptData -> {
                    EmptyStateText(stringResource(FeaturesR.string.uniservice_receipts_no_receipt_data))
                }
                is ReceiptLoaded -> {
                    val receipt = result.receipt
                    // The outer box aligns to the bottom, so the pay and comment block sits at the
                    // bottom over the table. The inner box fills the space and keeps the table at
                    // the top.
                    Box(
                        Modifier
                            .fillMaxSize()
                            .padding(dimensionResource(FeaturesR.dimen.uniservice_receipts_content_padding)),
                        contentAlignment = Alignment.BottomCenter,
                    ) {
                        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopCenter) {
                            uniserviceReceiptsTable(receipt, state) { receiptViewModel.onExpandToggle() }
                        }
                        val payment = receipt.payment
                        val comment = receipt.comment
                        // The bottom block appears only when there is a payment or a non-blank
                        // comment. Its screen-colored background hides the table rows behind it.
                        if (payment != null || comment.isNotBlank()) {
                            Column(
                                Modifier
                                    .fillMaxWidth()
                                    .background(appPalette().background.screen, RectangleShape),
                                verticalArrangement = Arrangement.spacedBy(
                                    dimensionResource(FeaturesR.dimen.uniservice_receipts_group_title_padding)
                                ),
                            ) {
                                if (receipt.payment != null) {
                                    // The button label is built with the amount from the state,
                                    // and the button's enabled and loading look comes from
                                    // payButtonState.
                                    PrimaryButton(
                                        text = stringResource(
                                            FeaturesR.string.uniservice_receipts_button_pay,
                                            state.paymentAmount,
                                        ),
                                        state = state.payButtonState,
                                        onClick = { receiptViewModel.onPayClick() },
                                    )
                                }
                                if (comment.isNotBlank()) {
                                    Text(
                                        receipt.comment,
                                        color = appPalette().text.secondary,
                                        textAlign = TextAlign.Center,
                                        style = MaterialTheme.typography.receiptComment,
                                    )
                                }
                            }
                        }
                    }
                }
                else -> Unit
            }
        }
    }
}

/**
 * Form for creating a vehicle, with a model field, a number field and a checkbox. All values and
 * changes are owned by the caller through the parameters and callbacks.
 */
@Composable
fun profileVehicleCreateForm(
    showVehicleNumber: Boolean,
    modelText: String,
    numberText: String,
    showNumberField: Boolean,
    onModelTextChange: (String) -> Unit,
    onNumberTextChange: (String) -> Unit,
    onAnyNumberCheckedChange: (Boolean) -> Unit,
) {
    // The form scrolls vertically so the fields stay reachable when the keyboard takes up space.
    val scrollState = rememberScrollState()
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = dimensionResource(FeaturesR.dimen.profile_row_items_padding))
            .verticalScroll(scrollState),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Box(Modifier.padding(vertical = dimensionResource(FeaturesR.dimen.profile_row_items_padding))) {
            AppTextField(
                title = stringResource(FeaturesR.string.profile_vehicles_create_new_model_field_title),
                hint = stringResource(FeaturesR.string.profile_vehicles_create_new_model_field_hint),
                value = modelText,
                inputType = TextInput,
                isError = showVehicleNumber,
                readOnly = false,
                onValueChange = { onModelTextChange(it) },
            )
        }
        Box(Modifier.padding(vertical = dimensionResource(FeaturesR.dimen.profile_row_items_padding))) {
            val numberTitle = stringResource(FeaturesR.string.profile_vehicles_create_new_number_field_title)
            // When showNumberField is set, the number field uses its normal hint. Otherwise it
            // uses the masked hint.
            val numberHint = if (showNumberField) {
                stringResource(FeaturesR.string.profile_vehicles_create_new_number_field_hint)
            } else {
                stringResource(FeaturesR.string.profile_vehicles_create_new_number_field_hint_masked)
            }
            VehicleNumberField(
                numberTitle,
                numberHint,
                numberText,
                !showNumberField,
                showVehicleNumber,
                { onNumberTextChange(it) },
            )
        }
        // The checkbox shows showNumberField, and its new value is sent to the caller, which must
        // update showNumberField itself.
        LabeledCheckbox(
            text = stringResource(FeaturesR.string.profile_vehicles_create_new_checkbox_text),
            checked = showNumberField,
            onCheckedChange = { onAnyNumberCheckedChange(it) },
        )
    }
}

/**
 * Asks for the storage read permissions, shows a denied-dialog message if refused, and passes the
 * granted result to onResult.
 */
@Composable
fun readFilesPermissionDialog(onResult: (Boolean) -> Unit) {
    // The permission list is read once and reused across recompositions.
    val permissions = remember { AndroidPermissions.storagePermissions }
    val message = stringResource(PermissionsR.string.permissions_read_files_denied_dialog_message)
    RequestPermissions(
        permissions,
        showDeniedDialog = true,
        deniedMessage = message,
        onResult = { onResult(it) },
    )
}

/**
 * Converts an API event into EventInfo. Missing nested objects become "" for text and -1L for ids,
 * and the date and time strings are parsed into a Calendar.
 */
fun EventInfoApi.toEventInfo(): EventInfo {
    val id = this.id
    val createTime = dt.createTimestamp
    // The date and time are joined with a space to match the pattern. If parseCalendar returns
    // null, eventTime is null and apply is skipped.
    val eventTime = parseCalendar(
        "${dt.date} ${dt.time}",
        "yyyy-MM-dd HH:mm:ss"
    )?.apply {
        // clear marks the zone offset field as unset, so the Calendar works it out from its time
        // zone again.
        clear(Calendar.ZONE_OFFSET)
    }
    val icon = this.icon ?: ""
    val objectName = objectInfo?.title ?: ""
    val apartmentId = objectInfo?.apartmentId ?: -1L
    val buildingId = objectInfo?.buildingId ?: -1L
    val complexId = objectInfo?.complexId ?: -1L
    // The supertype is looked up by its numeric id through EventSupertype.fromId.
    val objectType = EventSupertype.fromId(supertypeId)
    val typeName = supertypeTitle
    val eventType = typeId
    val eventName = typeTitle
    val title = this.title
    val enterpriseId = enterprise?.id ?: ""
    val enterpriseName = enterprise?.title ?: ""
    val deviceId = device?.sn ?: ""
    val deviceType = device?.model ?: ""
    val deviceStatus = device?.signal ?: ""
    val deviceName = device?.title ?: ""
    val vehicleNumber = vehicle?.point ?: ""
    val vehicleModel = vehicle?.number ?: ""

    // Arguments are positional, so this order must match the EventInfo constructor exactly.
    return EventInfo(
        id,
        createTime,
        eventTime,
        icon,
        objectName,
        apartmentId,
        buildingId,
        complexId,
        objectType,
        typeName,
        eventType,
        eventName,
        title,
        enterpriseId,
        enterpriseName,
        deviceId,
        deviceType,
        deviceStatus,
        deviceName,
        vehicleNumber,
        vehicleModel,
    )
}

/**
 * Builds a GuestPassUser from the stored record. It passes the same twelve properties, in the same
 * order, as the reverse function below.
 */
fun GuestPassUserStorage.toGuestPassUser(): GuestPassUser {
    return GuestPassUser(
        id,
        fullName,
        name,
        surname,
        patronymic,
        phone,
        birthday,
        email,
        avatar,
        address,
        guid,
        enabled,
    )
}

/**
 * Builds a storage record from a GuestPassUser, using the same positional order as the function
 * above.
 */
fun GuestPassUser.toGuestPassUserStorage(): GuestPassUserStorage {
    return GuestPassUserStorage(
        id,
        fullName,
        name,
        surname,
        patronymic,
        phone,
        birthday,
        email,
        avatar,
        address,
        guid,
        enabled,
    )
}

/**
 * Converts EventInfo into its storage form. The constructor receives the values by position, so
 * the argument order decides which storage field gets each value.
 */
fun EventInfo.toEventInfoStorage(): EventInfoStorage {
    val eventId = id
    val timestamp = createTimestamp
    // The date is formatted with the same pattern that toEventInfo parses with. A null date stays
    // null.
    val eventTime = date?.let {
        formatCalendar("yyyy-MM-dd HH:mm:ss", it)
    }
    val icon = this.icon
    // Each local below just holds the EventInfo property on its right. Only the position of the
    // local in the constructor call matters.
    val title = objectTitle
    val message = apartmentId
    val enterpriseName = buildingId
    val buttonIcon = complexId
    val buttonTitle = supertype.id
    val actionApi = supertypeTitle
    val success = typeId
    val cancelType = typeTitle
    val incidentType = this.title
    val temperature = enterpriseId
    val alertTitle = enterpriseTitle
    val alertBody = deviceSn
    val isDoorOpen = deviceModel
    val ttl = deviceSignal
    val barcode = deviceTitle
    val grantCode = vehiclePoint
    val outputId = vehicleNumber

    return EventInfoStorage(
        eventId,
        timestamp,
        eventTime,
        icon,
        title,
        message,
        enterpriseName,
        buttonIcon,
        buttonTitle,
        actionApi,
        success,
        cancelType,
        incidentType,
        temperature,
        alertTitle,
        alertBody,
        isDoorOpen,
        ttl,
        barcode,
        grantCode,
        outputId,
    )
}

/** The navigator names already looked up (NavigatorProvider keeps its own cache private). */
private val navigatorNames = mutableMapOf<Class<*>, String?>()

fun getNavigatorName(navigatorClass: Class<*>): String {
    val cache = navigatorNames

    // A cache hit returns at once. Only non-null names are ever stored, so a null lookup always
    // means a miss.
    val cached = cache[navigatorClass]
    if (cached != null) {
        return cached
    }

    val name = navigatorClass.getAnnotation(Navigator.Name::class.java)?.value
    // A missing or empty annotation throws. Nothing is cached in that case, so every later call
    // for the same class throws again.
    if (name.isNullOrEmpty()) {
        throw IllegalArgumentException(
            "No @Navigator.Name annotation found for ${navigatorClass.simpleName}",
        )
    }

    cache[navigatorClass] = name
    return name
}

/**
 * Tests only the DEVICE_CREDENTIAL bit. For example, BIOMETRIC_WEAK or DEVICE_CREDENTIAL gives
 * true and BIOMETRIC_STRONG alone gives false.
 */
fun isFlagSet(flags: Int): Boolean =
    (flags and DEVICE_CREDENTIAL) != 0

/**
 * Decides whether an authenticator combination is accepted on the running SDK level.
 */
fun isSdkAllowed(flags: Int): Boolean {
    // The whole value is compared against exact combinations, not single bits, so any combination
    // not listed falls to the else branch.
    return when (flags) {
        BIOMETRIC_STRONG,
        BIOMETRIC_WEAK,
        BIOMETRIC_WEAK or DEVICE_CREDENTIAL,
        -> true
        // Device credential alone is accepted only from API 30 (R).
        DEVICE_CREDENTIAL -> Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
        // Accepted below API 28 (P) and from API 30 up; rejected on API 28 and 29.
        BIOMETRIC_STRONG or DEVICE_CREDENTIAL ->
            Build.VERSION.SDK_INT < Build.VERSION_CODES.P || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q
        else -> flags == 0
    }
}

/**
 * Builds a [Saver] that keeps a value as a list.
 */
fun <T, S> createListSaver(
    save: SaverScope.(value: T) -> List<S>,
    restore: (list: List<S>) -> T?,
): Saver<T, Any> {
    // The saved value is always the List<S> made by save, so restore can be reused after an
    // unchecked cast of its parameter type. Generics are not checked at runtime, so the list
    // passes through unchanged.
    @Suppress("UNCHECKED_CAST")
    return Saver(
        save = { value -> save(value) },
        restore = restore as (Any) -> T?,
    )
}

/**
 * A Finite bound gives its value. Any other bound becomes an extreme depending on the argument
 * kind.
 */
fun ComposeScreensBound.toIntLimit(flags: NavArgumentKind): Int =
    when (val bound = this) {
        is Finite -> bound.value
        else -> when (flags) {
            // The inner when has no else branch, so Whole and None are the only NavArgumentKind
            // values. Whole maps to the lowest Int.
            NavArgumentKind.Whole -> Int.MIN_VALUE
            // None maps to the highest Int.
            NavArgumentKind.None -> Int.MAX_VALUE
        }
    }
