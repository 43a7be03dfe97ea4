/*
 * Gathers Compose screens and widgets together with a few non-UI helpers: mappers from API
 * responses to domain models, a recursive delete on an okio FileSystem, a NavOptions builder and
 * thin navigation forwarders. Each screen gets its ViewModels from hiltViewModel, reads their
 * state through collectAsState, binds them with BindLifecycle and starts loading in a
 * LaunchedEffect, so loading runs when the screen enters composition rather than on every
 * recomposition. The button widgets share ButtonState: only DEFAULT enables a button, and the
 * disabled colors tell SUCCESS, LOADING and DISABLED apart. Screens move between destinations
 * through LocalNavigator, and the navigation helpers at the end forward to an ActionSink with
 * defaults filled in from a bit mask.
 */
package app.ui.compose2

import access.PermissionSets
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.paging.compose.collectAsLazyPagingItems
import avatars.avatarGradientColors
import ru.evdalio.uikit.components.ButtonType
import com.google.accompanist.pager.rememberPagerState
import ru.evdalio.uikit.components.TextActionButton as LinkButton
import ru.evdalio.uikit.components.ScreenToolbar
import ru.evdalio.uikit.components.TopBarSpacer
import ru.evdalio.uikit.components.ButtonState
import navigation.AdditionalAction.None as DefaultNavigationOptions
import ru.evdalio.uikit.components.LoadingDialog
import navigation.LocalNavigator
import navigation.AdditionalAction as NavigationOptions
import core.OnboardingPrompt
import core.SubAccountForm
import core.rememberOnboardingShown
import designsystem.UiDimens
import designsystem.UiDrawables
import designsystem.UiFonts
import designsystem.UiIntegers
import designsystem.UiStrings
import ru.evdalio.uikit.components.AppAlertDialog as MessageDialog
import events.EmptyStateText
import ru.evdalio.uikit.effects.ViewModelErrorEffect as HandleErrors
import events.HandleEvents
import favoritetypes.PassType as FavoriteType
import app.navigation.DeferredCallbackHolder
import formatting.formatAmount
import guestpasses.GuestPassStrategy
import guestpasses.GuestPassStrategyType
import images.NetworkImage
import java.io.FileNotFoundException
import java.io.IOException
import androidx.navigation.NavOptions
import navigation.OptionsBuilder
import newsdomain.News as NewsState
import payment.OrderPayType
import permissions.PermissionStrings
import polls.PollModel
import polls.PollOption
import polls.PollQuestion
import polls.PollSection
import polls.PollStatistics
import polls.PollVote
import receipts.EmptyReceipt
import receipts.ReceiptData
import receipts.ReceiptItem
import app.di.ApartmentsFilterResIds
import app.di.ApartmentsFilterStrings
import app.di.DrawableKeys
import navigation.ActionSink as ComposeNavigation
import ru.evdalio.guestPasses.data.entity.response.GuestPassStrategyTypesResponseApi
import ru.evdalio.polls.data.response.PollApi
import ru.evdalio.ujin20.feature.guestPasses.list.viewModel.GuestPassesListViewModel
import ru.evdalio.ujin20.feature.mainScreen.viewModel.FavoritesViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.ProfileSubAccountsEditViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.load
import ru.evdalio.ujin20.feature.profile.viewModel.subaccounts.save
import ru.evdalio.ujin20.feature.service.viewModel.ServicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddDeviceByQRCodeViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddToRoomViewModel
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniservicePaymentViewModel
import shared.PaymentProgress
import shared.RequestPermissions
import okio.FileSystem
import okio.Path
import tabs.TabPage
import textstyles.amount
import textstyles.bodyText
import textstyles.buttonText
import textstyles.captionText
import textstyles.heading1
import textstyles.heading2
import textstyles.heading3
import textstyles.heading4
import textstyles.note
import textstyles.sectionTitle
import textstyles.userName
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.theme.LocalAppConfig
import ru.evdalio.uikit.effects.ViewModelLifecycleEffect as BindLifecycle
import ru.evdalio.uikit.components.AppCard
import ru.evdalio.uikit.components.LoadingIndicator
import ru.evdalio.uikit.components.TabsPager


/**
 * Full-screen prompt with a title, an image, a subtitle and two actions. It keeps no state of its
 * own: both buttons only forward to the caller's callbacks, so the caller decides what updating or
 * delaying means and whether the screen goes away.
 */
@Composable
fun InAppUpdateScreen(
    onUpdateButtonClick: () -> Unit,
    onCancelButtonClick: () -> Unit
) {
    // The background sits on the outer Box, which has no insets padding, so the color also covers
    // the area behind the status bar. Only the inner column is pushed below the status bar.
    Box(
        Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.primary)
    ) {
        // The column fills the screen and scrolls vertically, so on a short screen the image and
        // buttons stay reachable by scrolling instead of being cut off.
        Column(
            Modifier
                .statusBarsPadding()
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The title gets the horizontal padding on both sides and the larger top padding. The
            // other blocks use the plain vertical padding.
            Text(
                text = stringResource(ApartmentsFilterStrings.in_app_update_screen_title),
                modifier = Modifier.padding(
                    start = dimensionResource(ApartmentsFilterResIds.in_app_update_screen_horizontal_padding),
                    end = dimensionResource(ApartmentsFilterResIds.in_app_update_screen_horizontal_padding),
                    top = dimensionResource(ApartmentsFilterResIds.in_app_update_screen_vertical_padding_big)
                ),
                color = AppTheme.colors.text.primary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.heading2
            )
            // The image is decorative: its null contentDescription leaves it out for accessibility
            // services. It stretches to the column's full width.
            Image(
                painter = painterResource(DrawableKeys.img_update_available_screen),
                contentDescription = null,
                modifier = Modifier.fillMaxWidth()
            )
            Text(
                text = stringResource(ApartmentsFilterStrings.in_app_update_screen_subtitle),
                modifier = Modifier.padding(
                    horizontal = dimensionResource(ApartmentsFilterResIds.in_app_update_screen_horizontal_padding)
                ),
                color = AppTheme.colors.text.secondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodyText
            )
            // The two actions share one padded, centered column, so the delay link sits right
            // under the update button.
            Column(
                Modifier.padding(
                    horizontal = dimensionResource(ApartmentsFilterResIds.in_app_update_screen_horizontal_padding),
                    vertical = dimensionResource(ApartmentsFilterResIds.in_app_update_screen_vertical_padding)
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // No state or progress is passed, so the button keeps ButtonState.DEFAULT and
                // stays enabled with the accent colors.
                ProgressButton(
                    text = stringResource(ApartmentsFilterStrings.in_app_update_button_update),
                    onClick = { onUpdateButtonClick() }
                )
                // The delay action is a text link in the accent color. The top padding separates
                // it from the update button.
                LinkButton(
                    modifier = Modifier.padding(
                        top = dimensionResource(ApartmentsFilterResIds.in_app_update_screen_vertical_padding)
                    ),
                    text = stringResource(ApartmentsFilterStrings.in_app_update_button_delay),
                    color = AppTheme.colors.accent.primary,
                    onClick = { onCancelButtonClick() }
                )
            }
        }
    }
}


/**
 * Draws a circular avatar: a network image when url has at least one character, or else a gradient
 * circle with the user's initials. The rendered size comes from the modifier. Despite its name,
 * sizeDp only picks the initials' text style, and its default of 1 selects heading2.
 */
@Composable
fun UserAvatar(
    modifier: Modifier,
    url: String?,
    id: String,
    name: String,
    sizeDp: Int = 1,
    onClick: (() -> Unit)? = null
) {
    // Both null and "" take the initials branch. A url made only of spaces has length above zero,
    // so it still goes to NetworkImage.
    if (url != null && url.length > 0) {
        NetworkImage(
            modifier = modifier.clip(CircleShape),
            url = url,
            placeholder = UiDrawables.image_placeholder,
            contentDescription = null,
            contentScale = ContentScale.Crop,
            onClick = onClick
        )
    } else {
        // avatarGradientColors runs on every recomposition. Only the two-color list is remembered,
        // keyed on id, so a new list is built only when id changes.
        val gradient = avatarGradientColors(id)
        val colors = remember(id) { listOf(gradient.first, gradient.second) }
        // The circular background is drawn before the clip, and the clickable comes after it, so
        // the click ripple stays inside the circle. Without onClick a plain Modifier is added, and
        // the avatar takes no clicks or focus.
        Box(
            modifier
                .background(Brush.linearGradient(colors), CircleShape)
                .clip(CircleShape)
                .then(
                    if (onClick != null) Modifier.clickable { onClick() } else Modifier
                ),
            contentAlignment = Alignment.Center
        ) {
            // Initials are rebuilt only when name changes. The name is split on single spaces,
            // each piece is trimmed, empty pieces drop out through mapNotNull, and the first
            // letters of the first two pieces are uppercased. Example: "anna  maria petrova"
            // splits into "anna", "", "maria", "petrova" and gives "AM". An empty name gives "".
            val initials = remember(name) {
                name
                    .split(" ")
                    .mapNotNull { it.trim().firstOrNull()?.uppercaseChar() }
                    .take(2)
                    .joinToString("")
            }
            // sizeDp picks the text style of the initials
            when (sizeDp) {
                // Values 0, 1, 2 and 4 map to the theme's heading1, heading2, heading3 and
                // heading4 styles.
                0 -> Text(
                    text = initials,
                    color = AppTheme.colors.icon.onAvatar,
                    style = MaterialTheme.typography.heading1
                )

                1 -> Text(
                    text = initials,
                    color = AppTheme.colors.icon.onAvatar,
                    style = MaterialTheme.typography.heading2
                )

                2 -> Text(
                    text = initials,
                    color = AppTheme.colors.icon.onAvatar,
                    style = MaterialTheme.typography.heading3
                )

                // Value 3 uses an inline style instead of theme typography: 18sp text with 22sp
                // line height and weight 700 on the semibold font file.
                3 -> Text(
                    text = initials,
                    color = AppTheme.colors.icon.onAvatar,
                    style = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily(Font(UiFonts.sfprodisplay_semibold)),
                        lineHeight = 22.sp
                    )
                )

                4 -> Text(
                    text = initials,
                    color = AppTheme.colors.icon.onAvatar,
                    style = MaterialTheme.typography.heading4
                )

                else -> Text(
                    text = initials,
                    color = AppTheme.colors.icon.onAvatar,
                    style = TextStyle(
                        fontSize = 15.sp,
                        fontWeight = FontWeight(700),
                        fontFamily = FontFamily(Font(UiFonts.sfprodisplay_semibold)),
                        lineHeight = 18.sp
                    )
                )
            }
        }
    }
}

/**
 * Circular icon button whose border and icon color come from buttonType. Clicks are accepted only
 * in ButtonState.DEFAULT. StatefulIconButtonContent draws the inside for the current state and
 * receives onSuccessStateFinished. This function does not decide when that callback is called.
 */
@Composable
fun StatefulIconButton(
    buttonType: ButtonType,
    onClick: () -> Unit,
    state: ButtonState,
    onSuccessStateFinished: () -> Unit
) {
    // Only BUTTON_OPEN gets the active icon color. Every other type, disabled included, is drawn
    // with the inactive color.
    val contentColor = if (buttonType == ButtonType.BUTTON_OPEN) {
        AppTheme.colors.icon.active
    } else {
        AppTheme.colors.icon.inactive
    }

    // Width and height both use gb_size, so the button is square, and CircleShape turns it into a
    // circle. The border reuses contentColor, so the outline always matches the icon.
    Button(
        onClick = onClick,
        modifier = Modifier
            .width(dimensionResource(UiDimens.gb_size))
            .height(dimensionResource(UiDimens.gb_size)),
        enabled = state == ButtonState.DEFAULT,
        shape = CircleShape,
        border = BorderStroke(dimensionResource(UiDimens.gb_border_stroke), contentColor),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.background.secondary,
            contentColor = contentColor
        ),
        contentPadding = PaddingValues(dimensionResource(UiDimens.gb_content_padding))
    ) {
        StatefulIconButtonContent(state, buttonType, contentColor, onSuccessStateFinished)
    }
}


/**
 * Shows active and archived guest passes in two tabs that share one pager state. The ViewModel
 * exposes each list as an optional paging flow. The screen collects whichever flow is present and
 * passes null to the page while a flow is still missing.
 */
@Composable
fun GuestPassesListScreen(
    title: String,
    initialPage: Int = 0
) {
    val navigator = LocalNavigator.current
    val viewModel: GuestPassesListViewModel = hiltViewModel()
    val state = viewModel.state.collectAsState()

    // The safe call means collectAsLazyPagingItems is used only once the state holds a flow. Until
    // then GuestPassesPage receives null for that tab.
    val activePasses = state.value.activePasses?.collectAsLazyPagingItems()
    val archivedPasses = state.value.archivedPasses?.collectAsLazyPagingItems()

    BindLifecycle(viewModel)
    // Keyed on Unit, loadPasses runs once when the screen enters composition. It runs again only
    // if the screen leaves composition and comes back.
    LaunchedEffect(Unit) {
        viewModel.loadPasses()
    }
    // initialPage is read when the pager state is first created. Index 0 opens the active tab and
    // 1 opens the archived tab, following the order of the tabs list below.
    val pagerState = rememberPagerState(initialPage)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.primary)
            .statusBarsPadding()
    ) {
        ScreenToolbar(
            title = title,
            onBack = { navigator.back() }
        )
        // Both pages get the same pagerState and navigator, and differ only in which paging items
        // they show.
        TabsPager(
            tabs = listOf(
                TabPage(
                    stringResource(ApartmentsFilterStrings.guest_passes_active_list_tab_title),
                    { GuestPassesPage(pagerState, activePasses, navigator) }
                ),
                TabPage(
                    stringResource(ApartmentsFilterStrings.guest_passes_archived_list_tab_title),
                    { GuestPassesPage(pagerState, archivedPasses, navigator) }
                )
            ),
            indicatorPadding = 0.dp,
            pagerState = pagerState
        )
    }
}


/**
 * Lists every available pay type as a full-width text button. A tap first reports the choice
 * through selectedPayType and then calls navigator.back(), so the caller gets the selection before
 * the list closes. An empty list renders an empty column.
 */
@Composable
fun OrderPayTypeList(
    availableOrderPayTypes: List<OrderPayType>,
    selectedPayType: (OrderPayType) -> Unit
) {
    val navigator = LocalNavigator.current
    Column(
        Modifier
            .fillMaxWidth()
            .background(AppTheme.colors.background.primary),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // forEach emits one button per entry, in list order. Duplicate entries show up as
        // duplicate rows.
        availableOrderPayTypes.forEach { payType ->
            TextButton(
                onClick = {
                    selectedPayType(payType)
                    navigator.back()
                },
                modifier = Modifier.fillMaxWidth()
            ) {
                OrderPayTypeRow(payType)
            }
        }
    }
}

/**
 * Wraps one news item in a clickable card. The card has equal side margins, no top margin and a
 * bottom margin, so stacked cells are spaced only below each one.
 */
@Composable
fun NewsCell(news: NewsState, onCellClick: () -> Unit) {
    AppCard(
        modifier = Modifier.padding(
            start = dimensionResource(UiDimens.news_cell_horizontal_margin),
            top = 0.dp,
            end = dimensionResource(UiDimens.news_cell_horizontal_margin),
            bottom = dimensionResource(UiDimens.news_cell_bottom_margin)
        ),
        backgroundColor = AppTheme.colors.background.secondary,
        onClick = { onCellClick() }
    ) {
        NewsCellContent(news)
    }
}

/**
 * For BUTTON_DISABLED it shows just the type's icon as a static, unclickable image, and state,
 * onClick and onSuccessStateFinished are all ignored. Every other type goes to StatefulIconButton,
 * which applies the state rules.
 */
@Composable
fun StatefulButton(
    buttonType: ButtonType,
    state: ButtonState,
    onClick: () -> Unit = {},
    onSuccessStateFinished: () -> Unit
) {
    // The image is clipped to a circle at gb_size, the same size StatefulIconButton uses, so
    // swapping between the two keeps the layout stable.
    if (buttonType == ButtonType.BUTTON_DISABLED) {
        Image(
            painter = painterResource(buttonType.icon),
            contentDescription = null,
            modifier = Modifier
                .width(dimensionResource(UiDimens.gb_size))
                .height(dimensionResource(UiDimens.gb_size))
                .clip(CircleShape)
        )
    } else {
        StatefulIconButton(
            buttonType = buttonType,
            onClick = onClick,
            state = state,
            onSuccessStateFinished = onSuccessStateFinished
        )
    }
}


/**
 * Full-width accent button with a fixed height. It is enabled only for ButtonState.DEFAULT, so a
 * null state disables it just like DISABLED. Elevation is the same at rest, when pressed and when
 * disabled, so the shadow never changes. ProgressButtonContent draws the label and progress for
 * the given state.
 */
@Composable
fun ProgressButton(
    modifier: Modifier = Modifier,
    text: String,
    textStyle: TextStyle = MaterialTheme.typography.buttonText,
    progress: Int? = null,
    state: ButtonState? = ButtonState.DEFAULT,
    onClick: () -> Unit = {}
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .height(dimensionResource(UiDimens.pb_height)),
        enabled = state == ButtonState.DEFAULT,
        elevation = ButtonDefaults.elevation(
            defaultElevation = dimensionResource(UiDimens.pb_elevation),
            pressedElevation = dimensionResource(UiDimens.pb_elevation),
            disabledElevation = dimensionResource(UiDimens.pb_elevation)
        ),
        shape = RoundedCornerShape(dimensionResource(UiDimens.pb_corner_radius)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.accent.primary,
            contentColor = AppTheme.colors.accent.onPrimary,
            disabledBackgroundColor = when (state) {
                // A LOADING button ignores taps but keeps the accent background, so it still looks
                // active. SUCCESS switches to the success color. DISABLED and a null state get the
                // disabled background.
                ButtonState.SUCCESS -> AppTheme.colors.accent.success
                ButtonState.LOADING -> AppTheme.colors.accent.primary
                else -> AppTheme.colors.background.disabled
            },
            disabledContentColor = if (state == ButtonState.DISABLED) {
                // Only DISABLED dims the content. SUCCESS, LOADING and a null state keep the
                // onPrimary content color.
                AppTheme.colors.text.disabled
            } else {
                AppTheme.colors.accent.onPrimary
            }
        )
    ) {
        ProgressButtonContent(state, progress, text, textStyle)
    }
}


/**
 * Follows ProgressButton's enabling and color rules, with more options: the height is a range from
 * minHeight to maxHeight instead of a fixed value, and it takes an optional leading icon, text
 * alignment and content padding. onClick has no default here. With the default Dp.Unspecified
 * maxHeight there is no upper height limit, so multi-line text can grow the button.
 */
@Composable
fun ProgressBar(
    modifier: Modifier = Modifier,
    text: String = "",
    textStyle: TextStyle = MaterialTheme.typography.buttonText,
    textAlign: TextAlign? = null,
    minHeight: Dp = dimensionResource(UiDimens.pb_height),
    maxHeight: Dp = Dp.Unspecified,
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    icon: (@Composable RowScope.() -> Unit)? = null,
    progress: Int? = null,
    state: ButtonState? = ButtonState.DEFAULT,
    onClick: () -> Unit
) {
    Button(
        onClick = onClick,
        modifier = modifier
            .fillMaxWidth()
            .heightIn(min = minHeight, max = maxHeight),
        enabled = state == ButtonState.DEFAULT,
        elevation = ButtonDefaults.elevation(
            defaultElevation = dimensionResource(UiDimens.pb_elevation),
            pressedElevation = dimensionResource(UiDimens.pb_elevation),
            disabledElevation = dimensionResource(UiDimens.pb_elevation)
        ),
        shape = RoundedCornerShape(dimensionResource(UiDimens.pb_corner_radius)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = AppTheme.colors.accent.primary,
            contentColor = AppTheme.colors.accent.onPrimary,
            disabledBackgroundColor = when (state) {
                ButtonState.SUCCESS -> AppTheme.colors.accent.success
                ButtonState.LOADING -> AppTheme.colors.accent.primary
                else -> AppTheme.colors.background.disabled
            },
            disabledContentColor = if (state == ButtonState.DISABLED) {
                AppTheme.colors.text.disabled
            } else {
                AppTheme.colors.accent.onPrimary
            }
        ),
        contentPadding = contentPadding
    ) {
        // The icon slot, alignment and progress all go to ProgressBarContent, which lays them out
        // for the current state.
        ProgressBarContent(state, icon, progress, text, textAlign, textStyle)
    }
}


/**
 * Card for one receipt. When animate is true the card gets horizontal receipt_list_padding. When
 * false it gets none and fills whatever width its parent gives it.
 */
@Composable
fun ReceiptList(receipt: ReceiptItem, animate: Boolean, onClick: () -> Unit) {
    val modifier = if (animate) {
        Modifier.padding(horizontal = dimensionResource(UiDimens.receipt_list_padding))
    } else {
        Modifier
    }
    AppCard(
        modifier = modifier,
        onClick = onClick
    ) {
        ReceiptCardContent(receipt)
    }
}

/**
 * Two-line header: the receipts title, then a caption made of the ls label, a space and the ls
 * value.
 */
@Composable
fun ReceiptsHeader(ls: String?) {
    Column(
        modifier = Modifier.fillMaxWidth()
    ) {
        Text(
            text = stringResource(UiStrings.receipts_title),
            color = AppTheme.colors.text.primary,
            style = MaterialTheme.typography.sectionTitle
        )
        // A null ls becomes "" through orEmpty, so the caption shows the label followed by a
        // trailing space.
        Text(
            text = stringResource(UiStrings.receipts_ls) + " " + ls.orEmpty(),
            color = AppTheme.colors.text.secondary,
            style = MaterialTheme.typography.captionText
        )
    }
}

/**
 * Incoming chat bubble layout. The avatar sits in a fixed-size box to the left of a column holding
 * an optional name line and the caller's content. The row is bottom-aligned, so the avatar lines
 * up with the last line of a tall message.
 */
@Composable
fun ChatReceivedMessage(
    modifier: Modifier,
    avatar: String?,
    userId: String,
    userName: String,
    userNameColor: androidx.compose.ui.graphics.Color,
    showAvatar: Boolean,
    content: @Composable () -> Unit
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.Bottom
    ) {
        // The avatar box is drawn whatever the value of showAvatar. That flag governs only the
        // name line below.
        Box(Modifier.size(dimensionResource(UiDimens.chats_received_message_avatar_size))) {
            // The integer resource is passed as UserAvatar's sizeDp, so it picks the initials'
            // text style. A value outside 0..4 gets the 15sp fallback.
            UserAvatar(
                Modifier.fillMaxSize(),
                avatar,
                userId,
                userName,
                integerResource(UiIntegers.chats_received_message_avatar_name_scale)
            )
        }
        Column {
            if (showAvatar) {
                // The name takes the caller's color and is limited to one line, ending in an
                // ellipsis when it is too long.
                Text(
                    text = userName,
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(UiDimens.chats_received_message_username_padding_horizontal),
                        vertical = dimensionResource(UiDimens.chats_received_message_username_padding_vertical)
                    ),
                    color = userNameColor,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = MaterialTheme.typography.userName
                )
            }
            content()
        }
    }
}


/**
 * Main services grid. The background image URL comes from ServicesViewModel and is picked by
 * theme. The grid's column count follows screen width. The favorite sections come from
 * FavoritesViewModel. servicesGridItems shares an error-message state with this screen: a
 * non-empty message opens an alert, and both dialog actions clear it back to "".
 */
@Composable
fun MainServicesScreen() {
    val viewModel: ServicesViewModel = hiltViewModel()
    val state = viewModel.state.collectAsState()
    val favoritesViewModel: FavoritesViewModel = hiltViewModel()
    val favoritesState = favoritesViewModel.state.collectAsState()
    val context = LocalContext.current
    val navigator = LocalNavigator.current
    val onboardingShown = rememberOnboardingShown(navigator)
    // title holds an image URL, not a heading. The dark or light URL is chosen from the system
    // dark theme setting at each recomposition.
    val title = if (isSystemInDarkTheme()) state.value.backgroundDark else state.value.backgroundLight

    val favorites = favoritesState.value
    // The sections set is recomputed whenever the favorites state object changes. A missing
    // SECTIONS key gives an empty set, so the grid always receives a non-null set.
    val sections = remember(favorites) {
        favoritesState.value.favorites[FavoriteType.SECTIONS] ?: emptySet()
    }
    // An empty string means no dialog is shown. The state lives here and is handed to
    // servicesGridItems, which can set a message that opens the alert below.
    val errorMessage = remember { mutableStateOf("") }

    // Only the favorites load is started here, once when the screen enters composition. Both
    // ViewModels are bound to the lifecycle right after.
    LaunchedEffect(Unit) {
        favoritesViewModel.loadFavorites()
    }
    BindLifecycle(viewModel)
    BindLifecycle(favoritesViewModel)

    Box(
        modifier = Modifier
            .background(AppTheme.colors.background.primary)
            .fillMaxSize()
    ) {
        // A blank URL skips the background image. When the image is shown it is drawn first in the
        // Box, so the grid column and onboarding prompt are layered above it.
        if (!title.isBlank()) {
            NetworkImage(
                modifier = Modifier.fillMaxSize(),
                url = title,
                contentDescription = "",
                contentScale = ContentScale.Crop,
                alignment = Alignment.Center
            )
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
        ) {
            TopBarSpacer()
            // Column count comes from the configuration's screen width: below 500dp gives 2, above
            // 800dp gives 4, and 500 to 800 inclusive gives 3. Example: 411dp gives 2, 600dp gives
            // 3, 900dp gives 4. The count is recomputed when the configuration changes, such as on
            // rotation.
            val screenWidthDp = LocalConfiguration.current.screenWidthDp
            LazyVerticalGrid(
                columns = GridCells.Fixed(
                    if (screenWidthDp < 500) 2 else if (screenWidthDp > 800) 4 else 3
                ),
                contentPadding = PaddingValues(
                    start = dimensionResource(ApartmentsFilterResIds.service_list_cell_horizontal_margin),
                    top = dimensionResource(ApartmentsFilterResIds.main_screens_title_top_padding),
                    end = dimensionResource(ApartmentsFilterResIds.service_list_cell_horizontal_margin),
                    bottom = dimensionResource(ApartmentsFilterResIds.service_list_title_bottom_margin)
                ),
                verticalArrangement = Arrangement.spacedBy(
                    dimensionResource(ApartmentsFilterResIds.main_screens_item_base_spacing)
                ),
                horizontalArrangement = Arrangement.spacedBy(
                    dimensionResource(ApartmentsFilterResIds.main_screens_item_base_spacing)
                )
            ) {
                servicesGridItems(state, sections, favoritesViewModel, context, navigator, errorMessage)
            }
        }
        // The prompt needs both the ViewModel's showOnboarding flag and onboardingShown being
        // false. Its action opens the onboarding destination through the navigator.
        if (state.value.showOnboarding && !onboardingShown.value) {
            OnboardingPrompt({ navigator.openOnboarding() })
        }
    }

    // The dialog sits outside the Box, so it is not layered under the background image. Confirm
    // and dismiss both reset the message to "", which closes it.
    if (errorMessage.value.length > 0) {
        MessageDialog(
            title = stringResource(ApartmentsFilterStrings.dialog_title_attention),
            text = errorMessage.value,
            onConfirm = { errorMessage.value = "" },
            onDismiss = { errorMessage.value = "" }
        )
    }
}


/**
 * arguments is read as a list: element 0 is the device code and element 1 is the device name. A
 * missing list, a short list or a non-String element gives "". Example: listOf("ABC") gives code
 * "ABC" and name "". The room ViewModel is requested with the Context cast to ViewModelStoreOwner,
 * so it is scoped to that owner rather than this screen. The cast throws if the Context is not a
 * ViewModelStoreOwner.
 */
@Composable
fun SmartHomeAddDeviceScreen(arguments: Any?) {
    val list = arguments as? List<*>
    // as? turns a non-String first element into null, and the elvis then turns it into "". The
    // outer check keeps an empty list from indexing out of range.
    val deviceCode = if (list != null && list.isNotEmpty()) list[0] as? String ?: "" else ""
    val deviceName = if ((list?.size ?: 0) > 1) list?.get(1) as? String ?: "" else ""

    val navigator = LocalNavigator.current
    val viewModel: SmartHomeAddDeviceByQRCodeViewModel = hiltViewModel()
    val state = viewModel.state.collectAsState()

    val roomListViewModel: SmartHomeAddToRoomViewModel =
        hiltViewModel(LocalContext.current as ViewModelStoreOwner)

    // While loading, a dialog is shown whose dismissal calls cancelLoading on the ViewModel.
    if (state.value.isLoading) {
        LoadingDialog({ viewModel.cancelLoading() })
    }
    HandleErrors(viewModel)
    BindLifecycle(viewModel)
    // start runs once per entry into composition and receives the room ViewModel, so the two
    // ViewModels are linked before any device is added.
    LaunchedEffect(Unit) {
        viewModel.start(deviceCode, roomListViewModel)
    }
    // This effect runs on first composition and again whenever addedDevice or selectedRoom
    // changes. Each time it passes the whole current state, so onDeviceAdded also runs once before
    // any device has been added.
    LaunchedEffect(state.value.addedDevice, state.value.selectedRoom) {
        roomListViewModel.onDeviceAdded(deviceCode, state.value)
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        backgroundColor = AppTheme.colors.background.primary
    ) {
        SmartHomeAddDeviceContent(deviceName, navigator, state, viewModel)
    }
}

/**
 * Edit screen for one sub-account. arguments is cast with as to Long, which throws for null or any
 * other type. load runs once on entry. The form shows values from state, the role and access rows
 * open their own screens, and the confirm button triggers save.
 */
@Composable
fun ProfileSubAccountsEditScreen(arguments: Any?) {
    val subAccountId = arguments as Long
    val navigator = LocalNavigator.current
    val viewModel: ProfileSubAccountsEditViewModel = hiltViewModel()
    val state = viewModel.state.collectAsState()
    val focusManager = LocalFocusManager.current
    HandleEvents(viewModel)
    BindLifecycle(viewModel)
    LaunchedEffect(Unit) {
        viewModel.load(subAccountId)
    }
    // The form is disabled while a save is in progress and after it succeeds, so the fields can't
    // change under a finished or running save.
    val enabled = state.value.buttonState != ButtonState.LOADING &&
        state.value.buttonState != ButtonState.SUCCESS
    Column(
        Modifier
            .background(AppTheme.colors.background.primary)
            .fillMaxSize()
    ) {
        ScreenToolbar(
            title = stringResource(ApartmentsFilterStrings.profile_sub_accounts_edit_title),
            onBack = { navigator.back() }
        )
        // BottomCenter alignment pins the confirm button to the bottom of the padded area. The
        // form's box fills the same area behind it.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(ApartmentsFilterResIds.profile_sheet_content_padding)),
            contentAlignment = Alignment.BottomCenter
        ) {
            Box(Modifier.fillMaxSize()) {
                // The four {} arguments are no-op change callbacks, so edits typed into those
                // fields never reach the ViewModel from here. The last two lambdas navigate to the
                // role and access pickers.
                SubAccountForm(
                    enabled,
                    false,
                    state.value.lastName,
                    state.value.firstName,
                    state.value.middleName,
                    state.value.phone,
                    state.value.role,
                    state.value.access,
                    {},
                    {},
                    {},
                    {},
                    { navigator.openSubAccountRoles() },
                    { navigator.openSubAccountAccess() }
                )
            }
            // The button's enabled state and colors follow the ViewModel's buttonState. Clearing
            // focus before save makes any focused field give up focus first.
            ProgressButton(
                modifier = Modifier.padding(
                    dimensionResource(ApartmentsFilterResIds.profile_pb_padding)
                ),
                text = stringResource(ApartmentsFilterStrings.profile_sub_accounts_edit_confirm),
                state = state.value.buttonState,
                onClick = {
                    focusManager.clearFocus()
                    viewModel.save()
                }
            )
        }
    }
}


/**
 * Shows receipt details for id. LaunchedEffect is keyed on id, so a different id reloads. While
 * loading only a spinner appears. After loading, EmptyReceipt shows a placeholder text,
 * ReceiptData shows a detail list with an optional note, and any other result, null included,
 * leaves the area below the toolbar empty.
 */
@Composable
fun UniservicePaymentScreen(id: String) {
    val navigator = LocalNavigator.current
    val viewModel: UniservicePaymentViewModel = hiltViewModel()
    val state = viewModel.state.collectAsState()
    BindLifecycle(viewModel)
    LaunchedEffect(id) {
        viewModel.load(id)
    }
    Column(
        modifier = Modifier
            .fillMaxSize()
            .statusBarsPadding()
            .navigationBarsPadding()
    ) {
        ScreenToolbar(
            title = stringResource(ApartmentsFilterStrings.uniservice_payment_details_title),
            onBack = { navigator.back() }
        )
        if (state.value.isLoading) {
            LoadingIndicator()
        } else {
            when (val result = state.value.result) {
                is EmptyReceipt -> {
                    EmptyStateText(stringResource(ApartmentsFilterStrings.uniservice_receipts_no_receipt_data))
                }

                is ReceiptData -> {
                    val receipt = result.receipt
                    // The outer Box aligns to BottomCenter, so the note sits at the bottom. The
                    // inner Box fills the whole area with the list anchored at the top, and the
                    // note is drawn after it, on top of the list.
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(dimensionResource(ApartmentsFilterResIds.uniservice_receipts_content_padding)),
                        contentAlignment = Alignment.BottomCenter
                    ) {
                        Box(
                            modifier = Modifier.fillMaxSize(),
                            contentAlignment = Alignment.TopCenter
                        ) {
                            // Rows are spaced by the table-row dimension, and the bottom content
                            // padding adds extra scrollable space after the last row.
                            LazyColumn(
                                contentPadding = PaddingValues(
                                    bottom = dimensionResource(ApartmentsFilterResIds.uniservice_receipts_bottom_content_padding)
                                ),
                                verticalArrangement = Arrangement.spacedBy(
                                    dimensionResource(ApartmentsFilterResIds.uniservice_receipts_table_row_padding)
                                )
                            ) {
                                receiptDetailsItems(receipt)
                            }
                        }
                        // A blank note, including one made only of spaces, is not shown.
                        if (!receipt.note.isBlank()) {
                            Text(
                                text = receipt.note,
                                color = AppTheme.colors.text.secondary,
                                textAlign = TextAlign.Center,
                                style = MaterialTheme.typography.note
                            )
                        }
                    }
                }

                else -> {}
            }
        }
    }
}


/**
 * Requests the location permission set through RequestPermissions, with both messages formatted
 * around the app name, and passes the granted flag to onResult. remember keeps the same set
 * instance across recompositions.
 */
@Composable
fun PermissionsDialog(onResult: (Boolean) -> Unit) {
    val permissions = remember { PermissionSets.location }

    val appName = stringResource(PermissionStrings.app_name)
    val message = stringResource(
        PermissionStrings.permissions_location_active_before_dialog_message,
        appName
    )
    val deniedMessage = stringResource(PermissionStrings.permissions_location_denied_dialog_message, appName)
    // grantPermissionsViaDialog and backgroundRequirePermissions are both set to true.
    // RequestPermissions decides how the background message and denied message are shown.
    RequestPermissions(
        permissions = permissions,
        grantPermissionsViaDialog = true,
        backgroundMessage = message,
        backgroundRequirePermissions = true,
        deniedMessage = deniedMessage,
        onResult = { onResult(it) }
    )
}


/**
 * Shows an optional formatted amount above an optional payment progress bar. Each part appears
 * only when its value is non-null, so two nulls give an empty column. The currency comes from
 * LocalAppConfig.
 */
@Composable
fun ReceiptAmount(value: Long?, payProgress: Float?) {
    Column {
        if (value != null) {
            Text(
                text = formatAmount(value, LocalAppConfig.current.money.currency),
                color = AppTheme.colors.text.secondary,
                style = MaterialTheme.typography.amount
            )
        }
        if (payProgress != null) {
            PaymentProgress(payProgress)
        }
    }
}


/**
 * Receipt icon and header side by side. The receipt string is passed as ReceiptsHeader's ls, so
 * the caption reads as the ls label followed by this value.
 */
@Composable
fun ReceiptCell(receipt: String) {
    Row(
        modifier = Modifier.wrapContentSize(),
        verticalAlignment = Alignment.Top
    ) {
        Image(
            painter = painterResource(UiDrawables.ic_receipt),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(UiDimens.receipt_cell_image_size))
        )

        Spacer(Modifier.width(dimensionResource(UiDimens.receipt_cell_spacer_padding)))

        ReceiptsHeader(receipt)
    }
}


/**
 * A null strategyTypes list maps to an empty list. A missing slug or title becomes an empty string
 * and a missing id becomes -1L, so every entry still yields a GuestPassStrategyType.
 */
fun GuestPassStrategyTypesResponseApi.toMapStrategyTypes(): List<GuestPassStrategyType> {
    // map keeps the entries in the order of the response list.
    return strategyTypes?.map { slugStrategy ->
        GuestPassStrategyType(
            type = GuestPassStrategy.fromSlug(slugStrategy.slug ?: ""),
            title = slugStrategy.title ?: "",
            id = slugStrategy.id ?: -1L,
        )
    } ?: emptyList()
}

/**
 * Copies a poll response into PollModel, keeping question and option order. propertyId comes from
 * the caller, not from the response. A null isMultipleChoice becomes false, and a null section is
 * passed to PollSection.from as "".
 */
fun PollApi.toMapPoll2(propertyId: Long): PollModel {
    return PollModel(
        id = id,
        propertyId = propertyId,
        title = title,
        isMultipleChoice = isMultipleChoice ?: false,
        activeFrom = activeFrom,
        activeTo = activeTo,
        statistics = PollStatistics(
            residentCount = statistics.residentCount,
            votedCount = statistics.votedCount,
            votedPercent = statistics.votedPercent,
            notVotedCount = statistics.notVotedCount
        ),
        questions = questions.map { question ->
            PollQuestion(
                id = question.id,
                title = question.title,
                isVoted = question.isVoted,
                options = question.options.map { option ->
                    PollOption(
                        id = option.id,
                        title = option.title,
                        isVoted = option.isVoted,
                        voteStatistic = PollVote(
                            count = option.voteStatistic.count,
                            percent = option.voteStatistic.percent
                        )
                    )
                }
            )
        },
        section = PollSection.from(section ?: "")
    )
}

/**
 * Deletes everything inside path but leaves path itself. A child directory is emptied by recursion
 * first and then deleted, so delete only ever meets files or empty directories. A failure does not
 * stop the loop. Example: with children a, b/ and c, if deleting a fails then b and c are still
 * processed, and a's exception is rethrown at the end.
 */
fun FileSystem.deleteRecursively(path: Path) {
    val children = try {
        list(path)
    } catch (e: FileNotFoundException) {
        // the directory no longer exists
        return
    }
    var firstIOException: IOException? = null
    for (child in children) {
        try {
            // If the recursive call throws, the delete on the next line is skipped for that child,
            // and the exception is recorded like any other.
            if (metadata(child).isDirectory) deleteRecursively(child)
            delete(child)
        } catch (e: IOException) {
            // Only the first IOException is kept. Later ones are dropped, but their children are
            // still attempted.
            if (firstIOException == null) firstIOException = e
        }
    }
    if (firstIOException != null) {
        throw firstIOException
    }
}

/**
 * Runs the caller's lambda on a fresh OptionsBuilder and copies its settings into the builder's
 * factory, which then builds the NavOptions. A popUpToRoute takes precedence over a numeric
 * popUpToId.
 */
fun createOptions(optionsBuilder: OptionsBuilder.() -> Unit): NavOptions {
    val builder = OptionsBuilder()
    optionsBuilder.invoke(builder)
    val factory = builder.factory
    factory.singleTop = builder.launchSingleTop
    factory.restoreState = builder.restoreState
    val popUpToRoute = builder.popUpToRoute
    // When a route is given, popUpToId is forced to -1 so the route governs the pop. Otherwise the
    // route is cleared and the id is used. Example: route "home" with inclusive true gives route
    // "home", id -1 and inclusive true. inclusive and saveState are copied the same way in both
    // branches.
    if (popUpToRoute != null) {
        factory.popUpToRoute = popUpToRoute
        factory.popUpToId = -1
        factory.popUpToInclusive = builder.inclusive
        factory.popUpToSaveState = builder.saveState
    } else {
        factory.popUpToId = builder.popUpToId
        factory.popUpToRoute = null
        factory.popUpToInclusive = builder.inclusive
        factory.popUpToSaveState = builder.saveState
    }
    return factory.build()
}

// bits of defaultsMask mark the arguments to replace with their defaults
fun navigateWithArgs(
    composeNavigation: ComposeNavigation,
    route: String,
    args: Any?,
    options: NavigationOptions?,
    defaultsMask: Int
) {
    // Bit 4 drops args and sends null. Bit 8 forces DefaultNavigationOptions. A null options also
    // becomes DefaultNavigationOptions. Example: a mask of 12 sends null args with the defaults,
    // and a mask of 0 sends the given args and options. Other bits are ignored, and the second
    // argument is always null.
    composeNavigation.navigate(
        route,
        null,
        if (defaultsMask and 4 != 0) null else args,
        if (defaultsMask and 8 != 0) DefaultNavigationOptions else options ?: DefaultNavigationOptions
    )
}

fun navigateToRoute(
    composeNavigation: ComposeNavigation,
    routeRoot: String,
    routeChild: String?,
    options: NavigationOptions?,
    defaultsMask: Int
) {
    // Only bit 8 is checked here, and it forces DefaultNavigationOptions, as does a null options.
    // routeChild, null included, is passed through unchanged, and the third argument is always
    // null.
    composeNavigation.navigateTo(
        routeRoot,
        routeChild,
        null,
        if (defaultsMask and 8 != 0) DefaultNavigationOptions else options ?: DefaultNavigationOptions
    )
}

fun setFocusScale(
    composeNavigation: ComposeNavigation,
    screen: DeferredCallbackHolder
) {
    // Passes screen and the fixed value 0.9f to applyScale. What that scale does is decided by the
    // ActionSink.
    composeNavigation.applyScale(screen, 0.9f)
}
