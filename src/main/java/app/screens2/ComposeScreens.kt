/*
 * Holds Compose screens for login, registration, subscriptions, market suggestions, rent
 * filtering, smart-home rooms and ticket attachments. It also holds the app's navigation host and
 * bottom bar, mappers between network, storage and UI models, and a few small utilities. Most
 * screens follow the same pattern: obtain a Hilt view model, collect its StateFlow into Compose
 * state, and attach the shared error, loading and close handlers. Button clicks are forwarded to
 * view-model methods, often together with the current navigator. Several view models are scoped to
 * the activity rather than the back-stack entry, so screens that share one also share its state.
 * Everything except the two client factory methods lives in the companion object as @JvmStatic
 * members.
 */
package app.screens2

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.support.v4.media.session.LoginCodeAgreementText
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.BottomNavigation
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import ru.evdalio.uikit.components.Toolbar
import appnavigation.AppNavController
import appnavigation.FilePickerHandler
import ru.evdalio.uikit.components.LoadingDialog
import navigation.LocalNavigator
import appnavigation.closeBottomSheet
import appnavigation.toSchemaAction
import appnavigation.toSchemaActionFromStorage
import appnavigation.toSchemaActionStorage
import authcode.AuthType
import app.permissions.AndroidPermissions.bluetoothPermissions
import bottomnav.BottomNavStyle
import ru.evdalio.uikit.components.PrimaryButton
import ru.evdalio.uikit.components.ButtonState
import cells.InfoCell
import cellstyles.CellStyle
import chatattachments.AttachmentTypeItem
import chatfiles.FileAttachment
import closeevents.ViewModelCloseHandler
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.rememberPagerState
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.common.internal.ClientSettings
import common.NavBottomSheet
import common.permissionDialog
import ru.evdalio.uikit.components.TextActionButton as LinkButton
import controls.StartScreenTopBar
import org.bouncycastle.asn1.x9.X962NamedCurves
import org.bouncycastle.asn1.teletrust.TeleTrusTNamedCurves
import org.bouncycastle.asn1.gm.GMNamedCurves
import org.bouncycastle.util.Strings
import org.bouncycastle.asn1.x9.X9ECParametersHolder
import org.bouncycastle.crypto.ec.CustomNamedCurves
import org.bouncycastle.asn1.anssi.ANSSINamedCurves
import org.bouncycastle.asn1.cryptopro.ECGOST3410NamedCurves
import org.bouncycastle.asn1.nist.NISTNamedCurves
import org.bouncycastle.asn1.sec.SECNamedCurves
import dagger.hilt.EntryPoints
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint
import di.ViewModelComponentBuilderImpl
import ru.evdalio.uikit.components.AppAlertDialog
import inputtypes.EmailInput
import inputtypes.InputType
import inputtypes.NumberInput
import inputtypes.SmsCodeInput
import inputtypes.TextInput
import java.util.Objects
import loadingevents.ViewModelLoadingHandler
import mainnavigation.LocalMainNavigator
import favoritetypes.FavoriteItem
import favoritetypes.PassType as FavoriteType
import androidx.media3.common.C
import androidx.media3.common.util.ParsableByteArray
import modifiers.clipRounded
import ru.evdalio.chats.R as ChatsR
import ru.evdalio.chats.chatlibsdk.domain.model.fileModel.FileAttachmentModel
import ru.evdalio.mainScreen.data.entity.StoriesImageApi
import ru.evdalio.permissions.R as PermissionsR
import ru.evdalio.storage.feature.mainScreen.entity.MainScreenFavoritesItemStorage
import ru.evdalio.storage.feature.mainScreen.entity.MainScreenWidgetStoriesButtonStorage
import ru.evdalio.storage.feature.mainScreen.entity.MainScreenWidgetStoriesImageStorage
import ru.evdalio.uikit.R as UiKitR
import ru.evdalio.ujin20.ActivityComponentImpl
import ru.evdalio.ujin20.R
import ru.evdalio.ujin20.feature.auth.viewModel.LoginCodeViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCategoriesAndCompaniesViewModel
import ru.evdalio.ujin20.feature.myRent.searchRent.viewmodel.SearchRentViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsEditViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.subscriptions.MySubscriptionsViewModel
import ru.evdalio.ujin20.feature.registration.viewModel.RegistrationViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeCreateNewRoomViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketCreateViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketFilesAttachViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.state.TicketAttachmentData2
import ru.evdalio.uikit.effects.ViewModelErrorEffect as ViewModelErrorsHandler
import app.ui.sheet.SheetHeader
import stories.StoryButton
import stories.StoryImage
import tech.ujin.core.navigation.jetpackCompose.state.BottomNavConfiguration
import tech.ujin.core.navigation.jetpackCompose.state.BottomSheetEntry
import tech.ujin.core.navigation.jetpackCompose.state.BottomSheetState
import textfields.AppTextArea
import textfields.AppTextField
import ru.evdalio.uikit.theme.AppTheme
import toolbarconfig.ToolbarBackButton
import toolbarconfig.ToolbarCloseButton
import toolbarconfig.ToolbarNoButton
import toolbarconfig.ToolbarTextButton
import toolbarconfig.ToolbarTextResButton
import toolbarconfig.ToolbarTitle
import typography.bodyRegular
import typography.captionRegular
import typography.titleBold
import urls.isValidUrl

/**
 * Abstract base whose only instance members are the two Google API client factory hooks; all other
 * members are static helpers in the companion object.
 */
abstract class ComposeScreens {
    /**
     * Default client builder that refuses to work: every call throws
     * UnsupportedOperationException, so any subclass used through createClient has to override
     * this method.
     */
    open fun buildClient(
        context: Context,
        looper: Looper,
        g: ClientSettings,
        o: Any?,
        g1: GoogleApiClient.ConnectionCallbacks,
        h: GoogleApiClient.OnConnectionFailedListener
    ): Api.Client {
        throw UnsupportedOperationException("buildClient must be implemented")
    }

    /**
     * Public entry point that passes all six arguments, unchanged and in the same order, to
     * buildClient. Overriding buildClient is therefore enough to change what this method returns.
     */
    open fun createClient(
        context: Context,
        looper: Looper,
        g: ClientSettings,
        o: Any?,
        g1: GoogleApiClient.ConnectionCallbacks,
        h: GoogleApiClient.OnConnectionFailedListener
    ): Api.Client {
        return buildClient(context, looper, g, o, g1, h)
    }

    companion object {
        @JvmStatic
        @Composable
        fun BluetoothPermissionDialog(
            message: String? = null,
            onResult: (Boolean) -> Unit
        ) {
            // The permission list is captured once per composition, so the same list is used to
            // request permissions and to check the results map below.
            val permissions = remember { bluetoothPermissions }
            // The app name fills a placeholder in both dialog messages.
            val appName = stringResource(PermissionsR.string.app_name)
            val beforeMessage = stringResource(PermissionsR.string.permissions_bluetooth_before_dialog_message, appName)
            // A caller-supplied message replaces only the text shown after a rejection; the text
            // shown before the request always comes from resources.
            val afterMessage = message
                ?: stringResource(PermissionsR.string.permissions_bluetooth_scan_denied_dialog_message, appName)
            // The caller gets true only when every requested permission maps to true. A permission
            // missing from the results map counts as denied. For example, {scan=true,
            // connect=false} gives false. Because all() on an empty list is true, an empty
            // permission list would report success.
            permissionDialog(
                permissions = permissions,
                viewBeforePermission = true,
                messageBeforePermission = beforeMessage,
                viewAfterRejection = true,
                messageAfterRejection = afterMessage,
                onResult = { results: Map<String, Boolean> ->
                    onResult(permissions.all { results[it] == true })
                }
            )
        }

        @JvmStatic
        @Composable
        fun AttachmentTypeList(items: List<AttachmentTypeItem>, onItemClick: (AttachmentTypeItem) -> Unit) {
            // Renders one full-width text button per item, in list order; an empty list leaves the
            // column empty.
            Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                for (item in items) {
                    val title: String
                    val icon: Painter
                    // The choice of title and icon depends on the position of item.type in its
                    // enum: ordinal 0 uses the capture strings, 1 the image strings and 2 the file
                    // strings. Any further constant falls into the else branch and throws during
                    // composition, so adding an enum value needs a new branch here.
                    when (item.type.ordinal) {
                        0 -> {
                            title = stringResource(ChatsR.string.chats_attachment_dialog_item_capture)
                            icon = painterResource(ChatsR.drawable.ic_attachment_item_photo)
                        }

                        1 -> {
                            title = stringResource(ChatsR.string.chats_attachment_dialog_item_image)
                            icon = painterResource(ChatsR.drawable.ic_attachment_item_image)
                        }

                        2 -> {
                            title = stringResource(ChatsR.string.chats_attachment_dialog_item_file)
                            icon = painterResource(ChatsR.drawable.ic_attachment_item_file)
                        }

                        else -> throw NoWhenBranchMatchedException()
                    }
                    // Each click passes the whole item back to the caller, not just its type.
                    TextButton(
                        onClick = { onItemClick(item) },
                        modifier = Modifier.fillMaxWidth(1.0f).wrapContentHeight()
                    ) {
                        Icon(icon, contentDescription = null)
                        Text(title)
                    }
                }
            }
        }

        @OptIn(ExperimentalPagerApi::class)
        @JvmStatic
        @Composable
        fun ImageGallery(
            imageList: List<String>,
            isSmall: Boolean = false,
            colorFilter: ColorFilter? = null,
            onImageClick: (Int) -> Unit
        ) {
            // The gallery box has a fixed height from resources and rounded corners, whether it
            // shows pages or the placeholder.
            Box(
                modifier = Modifier.fillMaxWidth(1.0f)
                    .height(dimensionResource(UiKitR.dimen.complex_info_gallery_height))
                    .clipRounded(UiKitR.dimen.complex_info_image_corner_radius)
            ) {
                // Only the first URL is checked. A list whose first entry is valid still pages
                // through every entry, and a list whose first entry is invalid shows the
                // placeholder even if later URLs are valid.
                val hasImages = imageList.isNotEmpty() && isValidUrl(imageList.first())
                // The pager state is created even when the placeholder is shown, so currentPage
                // stays 0 in that case.
                val pagerState = rememberPagerState()
                if (hasImages) {
                    HorizontalPager(count = imageList.size, state = pagerState) { page ->
                        GalleryPage(imageList, page, isSmall, colorFilter, onImageClick)
                    }
                } else {
                    Image(
                        painter = painterResource(UiKitR.drawable.ic_24_no_image),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.Center)
                    )
                }
                // The counter appears whenever there are at least two entries, including when the
                // placeholder is shown. With three URLs on the second page it reads "2/3", and
                // with no pager it reads "1/3".
                if (imageList.size > 1) {
                    val badgePadding = dimensionResource(UiKitR.dimen.complex_info_text_badge_padding)
                    ImageCounterBadge(
                        Alignment.BottomEnd,
                        PaddingValues(badgePadding),
                        "${pagerState.currentPage + 1}/${imageList.size}"
                    )
                }
            }
        }

        @JvmStatic
        @Composable
        fun LoginCodeScreen(type: AuthType) {
            // This view model is scoped to the current navigation entry, unlike the
            // activity-scoped ones in the screens below.
            val viewModel: LoginCodeViewModel = hiltViewModel()
            val state = viewModel.state.collectAsState()
            val focusRequester = remember { FocusRequester() }
            val context = LocalContext.current
            ViewModelErrorsHandler(viewModel)
            ViewModelLoadingHandler(viewModel)
            // Runs once per entry into the composition: the view model is initialised with the
            // auth type first, and only then is focus moved to the code field.
            LaunchedEffect(Unit) {
                viewModel.init(type)
                focusRequester.requestFocus()
            }
            // The hint is chosen by the ordinal of the auth type: 0 gives the call-code hint, 1
            // the SMS hint and 2 the e-mail hint. Any other ordinal throws.
            val hint = when (type.ordinal) {
                0 -> stringResource(R.string.login_auth_type_call_code_login_hint)
                1 -> stringResource(R.string.login_auth_type_sms_code_login_hint)
                2 -> stringResource(R.string.login_auth_type_email_code_login_hint)
                else -> throw NoWhenBranchMatchedException()
            }
            // Call and SMS codes are numeric, e-mail codes are typed as e-mail text
            val inputType: InputType = when (type.ordinal) {
                0, 1 -> NumberInput
                2 -> EmailInput
                else -> throw NoWhenBranchMatchedException()
            }

            Box(
                modifier = Modifier.fillMaxSize(1.0f)
                    .background(AppTheme.colors.background.screen)
                    .systemBarsPadding()
            ) {
                Column(modifier = Modifier.fillMaxSize(1.0f).imePadding()) {
                    Toolbar(
                        ToolbarBackButton { viewModel.onBackClick() },
                        ToolbarTitle(stringResource(R.string.login_screen_title)),
                        ToolbarNoButton
                    )
                    Column(
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.start_screens_common_padding_start),
                            end = dimensionResource(R.dimen.start_screens_common_padding_end),
                            bottom = dimensionResource(R.dimen.start_screens_elements_padding)
                        ),
                        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.start_screens_elements_padding)),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            hint,
                            Modifier.padding(top = dimensionResource(R.dimen.start_screens_elements_padding))
                                .align(Alignment.Start),
                            color = AppTheme.colors.text.primary,
                            style = MaterialTheme.typography.bodyRegular
                        )
                        AppTextField(
                            modifier = Modifier.focusRequester(focusRequester),
                            value = state.value.code,
                            inputType = inputType,
                            enabled = state.value.buttonState != ButtonState.LOADING,
                            onValueChange = { viewModel.onCodeChanged(it) },
                            isError = false
                        )
                        Row(
                            modifier = Modifier.fillMaxWidth(1.0f)
                                .padding(top = dimensionResource(R.dimen.start_screens_elements_padding))
                        ) {
                            Checkbox(
                                checked = state.value.isAgreementChecked,
                                onCheckedChange = { viewModel.onAgreementChanged(it) },
                                colors = CheckboxDefaults.colors(
                                    checkedColor = AppTheme.colors.accent.main,
                                    uncheckedColor = AppTheme.colors.icon.inactive,
                                    checkmarkColor = AppTheme.colors.background.surface
                                )
                            )
                            // The agreement text composable is called with a bare Modifier and the
                            // literal 5, both passed through unchanged.
                            LoginCodeAgreementText(Modifier, 5)
                        }
                        Spacer(Modifier.weight(1.0f))
                        PrimaryButton(
                            text = stringResource(R.string.login_next_button),
                            state = if (state.value.isAttemptsExceeded) ButtonState.DISABLED else state.value.buttonState,
                            onClick = { viewModel.onNextClick() }
                        )
                        // After the limit is hit, the auth-type link is replaced by a support
                        // button.
                        if (state.value.isAttemptsExceeded) {
                            PrimaryButton(
                                text = stringResource(R.string.login_call_tech_support),
                                state = if (state.value.supportPhone != null) ButtonState.DEFAULT else ButtonState.DISABLED,
                                onClick = {
                                    context.startActivity(
                                        Intent(Intent.ACTION_DIAL, Uri.parse("tel:${state.value.supportPhone}"))
                                    )
                                }
                            )
                        } else {
                            LinkButton(
                                text = stringResource(R.string.login_auth_type_choose),
                                enabled = state.value.buttonState != ButtonState.LOADING,
                                onClick = { viewModel.onChooseAuthTypeClick() }
                            )
                        }
                    }
                }
            }
            // System back goes to the same view-model handler as the toolbar back button.
            BackHandler(enabled = true) { viewModel.onBackClick() }
        }

        @JvmStatic
        @Composable
        fun MarketSuggestionsScreen() {
            val navigator = LocalNavigator.current
            // The cast makes the view model activity-scoped; it throws ClassCastException if the
            // local context is not a ViewModelStoreOwner.
            val viewModel: MarketCategoriesAndCompaniesViewModel =
                hiltViewModel(LocalContext.current as ViewModelStoreOwner)
            val state by viewModel.suggestionsState.collectAsState()
            val focusRequester = remember { FocusRequester() }
            ViewModelErrorsHandler(viewModel)
            // Focus moves to the text area once, when the screen enters composition.
            LaunchedEffect(Unit) { focusRequester.requestFocus() }
            Column(
                modifier = Modifier.fillMaxSize(1.0f).background(AppTheme.colors.background.screen)
            ) {
                Toolbar(
                    ToolbarNoButton,
                    ToolbarTitle(stringResource(R.string.market_suggestions_toolbar_title)),
                    ToolbarTextButton(
                        stringResource(R.string.market_suggestions_button_send),
                        state.text.length > 0,
                        { viewModel.sendSuggestion(navigator) }
                    )
                )
                Text(
                    stringResource(R.string.market_suggestions_title),
                    Modifier.padding(dimensionResource(R.dimen.market_offers_cell_padding)),
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyRegular
                )
                AppTextArea(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.market_order_bottom_sheet_padding))
                        .focusRequester(focusRequester),
                    hint = stringResource(R.string.market_suggestions_hint),
                    value = state.text,
                    inputType = TextInput,
                    autoHeight = true,
                    onValueChange = { viewModel.onSuggestionChanged(it) }
                )
            }
        }

        @JvmStatic
        @Composable
        fun MySubscriptionsScreen() {
            val mainNavigator = LocalMainNavigator.current
            val navigator = LocalNavigator.current
            // Both view models are activity-scoped, so the list screen and this confirmation
            // screen work on the same instances.
            val subscriptionsViewModel: MySubscriptionsViewModel =
                hiltViewModel(LocalContext.current as ViewModelStoreOwner)
            val editViewModel: MySubscriptionsEditViewModel =
                hiltViewModel(LocalContext.current as ViewModelStoreOwner)
            val state by editViewModel.state.collectAsState()
            // Tracks whether the user left through a back action; the dispose hook reads it to
            // decide whether to keep a draft.
            val isBackPressed = remember { mutableStateOf(false) }
            ViewModelErrorsHandler(editViewModel)
            // After the edit view model signals close, the subscriptions list is refreshed before
            // this screen is popped, so the previous screen shows updated data.
            ViewModelCloseHandler(editViewModel) {
                subscriptionsViewModel.refresh()
                navigator.popBackStack()
            }
            // When the screen leaves composition without a back action, the draft is saved.
            // Leaving after confirmation also saves it, because the close path never sets the
            // flag.
            DisposableEffect(Unit) {
                onDispose {
                    if (!isBackPressed.value) editViewModel.saveDraft()
                }
            }
            Column(
                modifier = Modifier.fillMaxSize(1.0f).background(AppTheme.colors.background.screen)
            ) {
                Toolbar(
                    ToolbarBackButton {
                        isBackPressed.value = true
                        // Back uses the main navigator, while the close handler above pops the
                        // local navigator.
                        mainNavigator.popBackStack()
                    },
                    ToolbarTitle(stringResource(R.string.my_subscriptions_confirm_title)),
                    ToolbarNoButton
                )
                InfoCell(
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.my_subscriptions_list_horizontal_padding),
                        top = dimensionResource(R.dimen.my_subscriptions_list_vertical_padding),
                        end = dimensionResource(R.dimen.my_subscriptions_list_horizontal_padding)
                    ),
                    title = stringResource(
                        R.string.my_subscriptions_confirm_current_pay_sum,
                        state.currentPaySum,
                        state.currency
                    ),
                    highlightTitle = true,
                    cellStyle = CellStyle.Single
                )
                InfoCell(
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.my_subscriptions_list_horizontal_padding),
                        end = dimensionResource(R.dimen.my_subscriptions_list_horizontal_padding)
                    ),
                    title = stringResource(
                        R.string.my_subscriptions_confirm_full_month_pay_sum,
                        state.fullMonthPaySum,
                        state.currency
                    ),
                    description = stringResource(R.string.my_subscriptions_confirm_full_month_hint),
                    highlightValue = true,
                    cellStyle = CellStyle.Single
                )
                // The confirm button is laid over the bottom of the list in the same Box, not
                // placed below it.
                Box {
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(1.0f).padding(
                            start = dimensionResource(R.dimen.my_subscriptions_list_horizontal_padding),
                            top = dimensionResource(R.dimen.my_subscriptions_text_screen_padding),
                            end = dimensionResource(R.dimen.my_subscriptions_list_horizontal_padding)
                        )
                    ) {
                        items(state.subscriptions) { subscription -> SubscriptionConfirmItem(subscription) }
                    }
                    PrimaryButton(
                        modifier = Modifier.align(Alignment.BottomCenter)
                            .padding(dimensionResource(R.dimen.my_subscriptions_list_horizontal_padding)),
                        text = stringResource(R.string.my_subscriptions_confirm_button),
                        state = state.buttonState,
                        onClick = { editViewModel.onConfirmClick() }
                    )
                }
            }
            // Mirrors the toolbar back action, so the draft is skipped on system back too.
            BackHandler {
                isBackPressed.value = true
                mainNavigator.popBackStack()
            }
        }

        @JvmStatic
        @Composable
        fun RegistrationScreen() {
            val viewModel: RegistrationViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
            val navigator = LocalNavigator.current
            val state = viewModel.state.collectAsState()
            val codeInputState by viewModel.codeInputState.collectAsState()
            // The field keeps its own copy of the code, seeded once from the view model; later
            // changes to viewModel.code do not reach it.
            val code = remember { mutableStateOf(viewModel.code) }
            val timer by viewModel.timer.collectAsState()
            val isResendAvailable by viewModel.isResendAvailable.collectAsState()
            ViewModelErrorsHandler(viewModel)
            // The resend countdown starts once, when the screen is first composed.
            LaunchedEffect(Unit) { viewModel.startTimer() }
            // Re-runs each time the button state changes and passes the whole current state to the
            // view model.
            LaunchedEffect(state.value.buttonState) { viewModel.onButtonStateChanged(state.value) }
            Box(modifier = Modifier.fillMaxSize(1.0f)) {
                Image(
                    painter = painterResource(R.drawable.backgrounds_bg_v_3),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(1.0f),
                    contentScale = ContentScale.Crop
                )
                Column(
                    modifier = Modifier.systemBarsPadding()
                        .padding(bottom = dimensionResource(R.dimen.start_screens_common_padding_bottom))
                ) {
                    StartScreenTopBar(onBackClick = { viewModel.onBackClick(navigator) })
                    Text(
                        stringResource(R.string.recovery_step2_title),
                        Modifier.padding(
                            start = dimensionResource(R.dimen.start_screens_common_padding_start),
                            end = dimensionResource(R.dimen.start_screens_common_padding_end)
                        ),
                        color = AppTheme.colors.text.primary,
                        style = MaterialTheme.typography.titleBold
                    )
                    Text(
                        stringResource(R.string.registration_description_phone),
                        Modifier.padding(
                            start = dimensionResource(R.dimen.start_screens_common_padding_start),
                            top = dimensionResource(R.dimen.start_screens_elements_padding),
                            end = dimensionResource(R.dimen.start_screens_common_padding_end)
                        ),
                        color = AppTheme.colors.text.secondary,
                        style = MaterialTheme.typography.bodyRegular
                    )
                    Column(
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.start_screens_common_padding_start),
                            top = dimensionResource(R.dimen.start_screens_elements_padding),
                            end = dimensionResource(R.dimen.start_screens_common_padding_end)
                        )
                    ) {
                        AppTextField(
                            value = code.value,
                            inputType = SmsCodeInput,
                            enabled = state.value.buttonState != ButtonState.LOADING,
                            onValueChange = {
                                code.value = it
                                viewModel.onCodeChanged(it)
                            },
                            label = stringResource(R.string.registration_sms_code),
                            isError = codeInputState.isError
                        )
                    }
                    // While resending is unavailable, the remaining time is shown through a
                    // formatted string instead of the resend button.
                    if (isResendAvailable) {
                        TextButton(
                            onClick = { viewModel.resendCode() },
                            modifier = Modifier.padding(
                                start = dimensionResource(R.dimen.start_screens_common_padding_start),
                                top = dimensionResource(R.dimen.start_screens_elements_padding),
                                end = dimensionResource(R.dimen.start_screens_common_padding_end)
                            )
                        ) {
                            Text(stringResource(R.string.recovery_resend_code))
                        }
                    } else {
                        Text(
                            stringResource(R.string.recovery_timer, timer),
                            Modifier.padding(
                                start = dimensionResource(R.dimen.start_screens_common_padding_start),
                                top = dimensionResource(R.dimen.start_screens_elements_padding),
                                end = dimensionResource(R.dimen.start_screens_common_padding_end)
                            ),
                            color = AppTheme.colors.text.secondary,
                            style = MaterialTheme.typography.captionRegular
                        )
                    }
                    Spacer(Modifier.weight(1.0f))
                    PrimaryButton(
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.start_screens_common_padding_start),
                            end = dimensionResource(R.dimen.start_screens_common_padding_end),
                            bottom = dimensionResource(R.dimen.start_screens_elements_padding)
                        ),
                        text = stringResource(R.string.log_reg_continue),
                        state = state.value.buttonState,
                        onClick = { viewModel.onContinueClick() }
                    )
                    LinkButton(
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.start_screens_common_padding_start),
                            end = dimensionResource(R.dimen.start_screens_common_padding_end)
                        ).fillMaxWidth(1.0f),
                        text = stringResource(R.string.log_reg_i_have_account),
                        onClick = { viewModel.onHaveAccountClick(navigator) }
                    )
                }
            }
            // The success dialog treats confirm and outside dismissal the same way: both call
            // onSuccessConfirm with the navigator.
            if (state.value.showSuccessDialog) {
                AppAlertDialog(
                    title = stringResource(R.string.dialog_title_attention),
                    text = stringResource(R.string.recovery_success_phone),
                    onConfirm = { viewModel.onSuccessConfirm(navigator) },
                    onDismissRequest = { viewModel.onSuccessConfirm(navigator) }
                )
            }
            BackHandler { viewModel.onBackClick(navigator) }
        }

        @JvmStatic
        @Composable
        fun AppNavHost(
            appNavController: AppNavController,
            topGraphName: String
        ) {
            // The navigator exposes three flows: one-off commands, the overall navigation state
            // and the bottom sheet stack. All three are collected here.
            val navHostController = rememberNavController()
            val commands = appNavController.navigator().commands().collectAsState()
            val navigationState = appNavController.navigator().navigationState().collectAsState()
            val bottomSheetState = appNavController.navigator().bottomSheetState().collectAsState()
            val activity = LocalContext.current as? Activity
            // Commands are observed for the lifetime of the host; this effect never restarts
            // because its key is Unit.
            LaunchedEffect(Unit) { observeCommands(commands, appNavController, navHostController) }
            // Restarts only when the activity command changes; the activity may be null if the
            // context is not an Activity.
            LaunchedEffect(navigationState.value.activityCommand) { handleActivityCommand(activity, navigationState) }
            // Each route change restarts syncing of the Compose nav controller with the
            // navigator's state.
            LaunchedEffect(navigationState.value.route) { syncNavigation(navigationState, navHostController) }
            Scaffold(
                bottomBar = { AppBottomBar(commands, appNavController, navigationState) }
            ) { padding ->
                AppNavHostContent(
                    padding,
                    activity,
                    commands,
                    navigationState,
                    bottomSheetState,
                    topGraphName,
                    appNavController,
                    navHostController
                )
            }
            // The list of shown sheets and their per-id state live outside the flow and survive
            // recomposition; the LinkedHashMap keeps sheet ids in insertion order.
            val sheets = remember { mutableStateListOf<BottomSheetEntry>() }
            val sheetStates = remember { LinkedHashMap<String, Any>() }
            val scope = rememberCoroutineScope()
            // Re-syncs the local sheet list whenever the navigator's sheet list changes; the
            // coroutine scope is passed so sheets can be animated or closed outside this effect.
            LaunchedEffect(bottomSheetState.value.sheets) {
                syncBottomSheets(scope, sheets, bottomSheetState, sheetStates)
            }
            // Each sheet id is shown once, even if it was pushed several times
            sheets.distinctBy { it.id }.forEachIndexed { _, sheet ->
                NavBottomSheet(appNavController, sheet, sheet.id, sheetStates)
            }
        }

        @JvmStatic
        @Composable
        fun SearchRentScreen(viewModel: SearchRentViewModel) {
            val navigator = LocalNavigator.current
            val state by viewModel.state.collectAsState()
            // Starts true, so leaving the screen by any path other than Apply restores the filter
            // that was in place before.
            val shouldRestoreFilter = remember { mutableStateOf(true) }
            ViewModelErrorsHandler(viewModel)
            // Re-runs when the sections or the selected options change identity, letting the view
            // model recompute results; a null filter gives null keys.
            LaunchedEffect(state.filter?.sections, state.filter?.selectedOptions) { viewModel.onFilterChanged() }
            DisposableEffect(Unit) {
                onDispose {
                    // Called on dispose, so the restore happens after the screen has already been
                    // left.
                    if (shouldRestoreFilter.value) viewModel.restoreFilter()
                }
            }
            Column(
                modifier = Modifier.fillMaxSize(1.0f).background(AppTheme.colors.background.screen)
            ) {
                SheetHeader(
                    title = stringResource(R.string.my_rent_filter_sheet_filter),
                    actionText = stringResource(R.string.my_rent_filter_sheet_reset),
                    onCloseClick = { navigator.popBackStack() },
                    onActionClick = { viewModel.resetFilter(navigator) }
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.my_rent_sheet_content_padding)))
                LazyColumn(modifier = Modifier.fillMaxWidth(1.0f)) {
                    rentFilterItems(state, viewModel)
                }
            }
            // The Apply button is drawn in its own full-size Box over the filter column and
            // aligned to the bottom.
            Box(
                modifier = Modifier.fillMaxSize(1.0f)
                    .padding(dimensionResource(R.dimen.my_rent_sheet_content_padding)),
                contentAlignment = Alignment.BottomCenter
            ) {
                PrimaryButton(
                    text = state.buttonText,
                    state = state.buttonState,
                    onClick = {
                        shouldRestoreFilter.value = false
                        viewModel.applyFilter(navigator)
                    }
                )
            }
            // System back just pops; the dispose hook then restores the filter.
            BackHandler { navigator.popBackStack() }
        }

        @JvmStatic
        @Composable
        fun SmartHomeCreateRoomScreen(modifier: Modifier = Modifier) {
            val navigator = LocalNavigator.current
            // The view model comes from the current navigation entry, with loading and error
            // handlers attached before the content.
            val viewModel: SmartHomeCreateNewRoomViewModel = hiltViewModel()
            val state by viewModel.state.collectAsState()
            ViewModelLoadingHandler(viewModel)
            ViewModelErrorsHandler(viewModel)
            Scaffold(
                modifier = Modifier.fillMaxSize(1.0f),
                backgroundColor = AppTheme.colors.background.screen
            ) { padding ->
                CreateRoomContent(padding, navigator, state, viewModel)
            }
            // The error dialog retries on confirm and hides the error on dismiss or on an outside
            // tap.
            if (state.isError) {
                AppAlertDialog(
                    title = stringResource(R.string.smart_home_adding_room_error_title),
                    text = state.errorMessage,
                    onConfirm = { viewModel.retry() },
                    onDismiss = { viewModel.hideError() },
                    onDismissRequest = { viewModel.hideError() }
                )
            }
        }

        @JvmStatic
        @Composable
        fun TicketAttachmentsScreen(list: Any?) {
            // Arguments arrive untyped: element 0 is read as the description and element 1 as the
            // attachment list. A missing or wrongly typed description becomes an empty string, and
            // a missing or wrongly typed list becomes empty.
            val args = list as? List<*>
            val ticketDescription = if (args != null && args.isNotEmpty()) {
                args[0] as? String ?: ""
            } else {
                ""
            }
            val attachments: List<TicketAttachmentData2> = if (args != null && args.size > 1) {
                (args[1] as? List<*>)?.map { it as TicketAttachmentData2 } ?: emptyList()
            } else {
                emptyList()
            }
            val navigator = LocalNavigator.current
            val viewModel: TicketFilesAttachViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
            val state by viewModel.state.collectAsState()
            // The create-ticket view model is activity-scoped and is passed to onDoneClick so the
            // selected attachments can reach the ticket being created.
            val createViewModel: TicketCreateViewModel = hiltViewModel(LocalContext.current as ViewModelStoreOwner)
            // The view model is initialised once with the parsed arguments.
            LaunchedEffect(Unit) { viewModel.init(ticketDescription, attachments) }
            // While an upload runs, the loading dialog is shown and dismissing it cancels the
            // upload; a picker request is handled only when nothing is loading.
            if (state.isLoading) {
                LoadingDialog(onDismiss = { viewModel.cancelUpload() })
            } else if (state.isFilePickerRequested) {
                viewModel.setFilePickerVisible(true)
            }
            FilePickerHandler(viewModel)

            Column(
                modifier = Modifier.fillMaxSize(1.0f)
                    .background(AppTheme.colors.background.screen)
                    .systemBarsPadding()
            ) {
                Toolbar(
                    ToolbarCloseButton { viewModel.onClose(navigator) },
                    ToolbarTitle(stringResource(R.string.ticket_attachments_title)),
                    ToolbarTextResButton(
                        R.string.ticket_attachments_button_done,
                        state.isDoneEnabled,
                        { viewModel.onDoneClick(createViewModel, navigator) },
                        2
                    )
                )
                PrimaryButton(
                    modifier = Modifier.fillMaxWidth(1.0f).padding(dimensionResource(R.dimen.ticket_create_padding)),
                    text = stringResource(R.string.ticket_button_add_file),
                    onClick = { viewModel.onAddFileClick() }
                )
                // The same padding resource is read once and passed into the list builder, so list
                // items use the same spacing as the list's own padding.
                val itemPadding = dimensionResource(R.dimen.ticket_create_padding)
                LazyColumn(
                    modifier = Modifier.fillMaxWidth(1.0f).padding(
                        start = dimensionResource(R.dimen.ticket_create_padding),
                        top = dimensionResource(R.dimen.ticket_create_padding),
                        end = dimensionResource(R.dimen.ticket_create_padding)
                    )
                ) {
                    ticketAttachmentItems(ticketDescription, itemPadding, state, viewModel)
                }
                // The close handler sits inside the column and pops the local navigator when the
                // view model signals close.
                ViewModelCloseHandler(viewModel) { navigator.popBackStack() }
            }
        }

        @JvmStatic
        @Composable
        fun ProfileStatusRow(
            statusTitle: String,
            statusValue: String,
            onStatusClick: () -> Unit,
            accessRulesTitle: String,
            accessRulesValue: String,
            onAccessRulesClick: () -> Unit
        ) {
            // Top spacing ends up as the row padding twice, from the top padding plus the vertical
            // padding, while the bottom gets it once. The group is then clipped to rounded
            // corners.
            Column(
                modifier = Modifier.padding(top = dimensionResource(UiKitR.dimen.profile_row_items_padding))
                    .padding(vertical = dimensionResource(UiKitR.dimen.profile_row_items_padding))
                    .clipRounded(UiKitR.dimen.profile_group_corner_radius)
            ) {
                // The first cell hides its divider; the second keeps the InfoCell default.
                InfoCell(
                    title = statusTitle,
                    value = statusValue,
                    showChevron = true,
                    showDivider = false,
                    onClick = onStatusClick
                )
                InfoCell(
                    title = accessRulesTitle,
                    value = accessRulesValue,
                    showChevron = true,
                    onClick = onAccessRulesClick
                )
            }
        }

        @JvmStatic
        @Composable
        fun BottomNavBar(
            appNavController: AppNavController,
            list: List<Any>,
            config: BottomNavStyle
        ) {
            Column(modifier = Modifier.fillMaxWidth(1.0f)) {
                // The style must provide a BottomNavConfiguration; any other type makes this cast
                // throw ClassCastException.
                val configuration = config.configuration() as BottomNavConfiguration
                BottomNavigation(
                    backgroundColor = configuration.backgroundColor,
                    elevation = configuration.elevation
                ) {
                    BottomNavItems(appNavController, list, configuration)
                }
            }
        }

        /**
         * Back handling has a fixed priority. First, if any bottom sheet is open, only the top
         * action of closing a sheet runs. Next, when neither the outer controller e1 nor the inner
         * controller e2 has a previous entry, the activity finishes. Otherwise the navigator pops.
         * With one sheet open and an empty back stack, the sheet closes and the activity stays.
         */
        @JvmStatic
        fun handleBackNavigation(
            activity: Activity?,
            appNavController: AppNavController,
            e1: NavHostController,
            e2: NavHostController,
            state: BottomSheetState
        ) {
            val innerRoute = e2.previousBackStackEntry?.destination?.route
            val outerRoute = e1.previousBackStackEntry?.destination?.route
            if (state.sheets.isNotEmpty()) {
                closeBottomSheet(appNavController)
            } else if (outerRoute == null && innerRoute == null) {
                // With a null activity this branch does nothing.
                activity?.finish()
            } else {
                appNavController.popBackStack()
            }
        }

        /**
         * Wraps NavGraphBuilder.composable with the given route and content so that Java callers
         * can register destinations.
         */
        @JvmStatic
        fun addComposeDestination(
            builder: NavGraphBuilder,
            route: String,
            content: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit
        ) {
            builder.composable(route = route, content = content)
        }

        @JvmStatic
        fun FileAttachmentModel.toFileAttachment(): FileAttachment {
            return FileAttachment(
                messageId ?: -1,
                fileId,
                fileType,
                fileUrl,
                fileName ?: "",
                fileBytes,
                fileMimeType,
                filePreview?.toFileAttachment()
            )
        }

        @JvmStatic
        fun MainScreenFavoritesItemStorage.toFavoriteItem(): FavoriteItem {
            // Converts the stored type through FavoriteType.from; toFavoritesStorage below writes
            // type.value back, so the two functions form a round trip for the type field.
            return FavoriteItem(id, FavoriteType.from(type), context)
        }

        @JvmStatic
        fun StoriesImageApi.toStoryModel(liked: Boolean): StoryImage {
            return StoryImage(
                title ?: "",
                text ?: "",
                timeout ?: 30,
                image ?: "",
                button?.let { StoryButton(it.title ?: "", it.action?.toSchemaAction()) },
                liked
            )
        }

        @JvmStatic
        fun MainScreenWidgetStoriesImageStorage.toStoryModelFromStorage(): StoryImage {
            return StoryImage(
                title,
                text,
                timeout,
                image,
                button?.let { StoryButton(it.title, it.action?.toSchemaActionFromStorage()) },
                isLiked
            )
        }

        @JvmStatic
        fun FavoriteItem.toFavoritesStorage(): MainScreenFavoritesItemStorage {
            return MainScreenFavoritesItemStorage(id, type.value, context)
        }

        @JvmStatic
        fun StoryImage.toWidgetStoriesStorage(): MainScreenWidgetStoriesImageStorage {
            val storyTitle = title
            val storyButton = button
            val buttonStorage = if (storyButton != null) {
                val action = storyButton.action?.toSchemaActionStorage()
                MainScreenWidgetStoriesButtonStorage(storyButton.title, action)
            } else {
                null
            }
            return MainScreenWidgetStoriesImageStorage(
                storyTitle,
                text,
                timeout,
                image,
                buttonStorage,
                isLiked
            )
        }

        @JvmStatic
        fun provideViewModelFactory(
            activity: ComponentActivity,
            owner: ViewModelProvider.Factory
        ): HiltViewModelFactory {
            val entryPoint = EntryPoints.get(
                activity,
                HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint::class.java
            ) as ActivityComponentImpl
            val keys = entryPoint.viewModelKeys()
            // The first argument 8 is passed to the component builder unchanged, together with the
            // singleton and activity-retained components.
            val builder = ViewModelComponentBuilderImpl(8, entryPoint.singletonComponent, entryPoint.activityRetainedComponent)
            return HiltViewModelFactory(keys, Objects.requireNonNull(owner), builder)
        }

        @JvmStatic
        fun findCurveByName(name: String): X9ECParametersHolder? {
            var holder: X9ECParametersHolder? = X962NamedCurves.getByNameLazy(Strings.toLowerCase(name))
            if (holder == null) {
                holder = SECNamedCurves.getByNameLazy(Strings.toLowerCase(name))
            }
            if (holder == null) {
                holder = NISTNamedCurves.getByNameLazy(Strings.toUpperCase(name))
            }
            if (holder == null) {
                holder = TeleTrusTNamedCurves.getByNameLazy(Strings.toLowerCase(name))
            }
            if (holder == null) {
                holder = ANSSINamedCurves.getByNameLazy(Strings.toLowerCase(name))
            }
            if (holder == null) {
                holder = ECGOST3410NamedCurves.getByNameLazy(name)
            }
            if (holder == null) {
                holder = GMNamedCurves.getByNameLazy(Strings.toLowerCase(name))
            }

            // The curve25519 fallback is used only when the name matches exactly in lower case, so
            // "Curve25519" still returns null if every registry misses it.
            return if (holder == null && name == "curve25519") CustomNamedCurves.getByNameLazy(name) else holder
        }

        // Returns C.TIME_UNSET when the packet carries no usable PCR
        @JvmStatic
        fun readPcrTimestamp(p: ParsableByteArray, pid: Int, onlyPid: Int): Long {
            // The pid argument is used as the read offset into the buffer; onlyPid is the value
            // the header field must equal.
            p.setPosition(pid)
            // Five bytes are needed: a 4-byte header and at least one more byte.
            if (p.bytesLeft() < 5) {
                return C.TIME_UNSET
            }
            val header = p.readInt()
            // Any packet with the 0x800000 header bit set is rejected.
            if ((header and 0x800000) != 0) {
                return C.TIME_UNSET
            }
            // Bits 8 to 20 of the header are compared with onlyPid. For example, header 0x47010010
            // masked with 0x1fff00 gives 0x010000, which becomes 256 after shifting right by 8.
            if ((header and 0x1fff00) shr 8 != onlyPid) {
                return C.TIME_UNSET
            }
            // The checks run left to right, and each readUnsignedByte advances the buffer only if
            // the checks before it passed. Flag 0x20 must be set, the next byte must be at least
            // 7, at least 7 bytes must remain, and the byte after that must have 0x10 set.
            if ((header and 0x20) != 0 && p.readUnsignedByte() >= 7 && p.bytesLeft() >= 7 &&
                (p.readUnsignedByte() and 0x10) == 16
            ) {
                val bytes = ByteArray(6)
                p.readBytes(bytes, 0, 6)
                // Builds a 33-bit value from the first five bytes: 8 bits each from bytes 0 to 3,
                // shifted left by 25, 17, 9 and 1, plus the top bit of byte 4. For example, bytes
                // 00 00 00 01 80 give 2 | 1 = 3. Byte 5 is read but not used.
                return ((bytes[0].toLong() and 0xffL) shl 25) or
                    ((bytes[1].toLong() and 0xffL) shl 17) or
                    ((bytes[2].toLong() and 0xffL) shl 9) or
                    ((bytes[3].toLong() and 0xffL) shl 1) or
                    ((bytes[4].toLong() and 0xffL) shr 7)
            }
            return C.TIME_UNSET
        }

        @JvmStatic
        fun rotate(modifier: Modifier, degrees: Float): Modifier {
            // Compose's Modifier.rotate: zero degrees returns the modifier unchanged. Any other
            // value is applied as the graphicsLayer rotationZ.
            return if (degrees != 0.0f) modifier.graphicsLayer(rotationZ = degrees) else modifier
        }
    }
}
