package app.booking.ui

import androidx.compose.foundation.background
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.uikit.components.FullScreenLoader as LoaderContainer
import ru.evdalio.uikit.components.PrimaryButton
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import app.ui.shared.getDimenDp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import ru.evdalio.ujin20.feature.mainScreen.viewModel.MyPassWidgetViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.PantryInfoScreenViewModel

// Cache for a lazily built vector image.
var cachedIcon: ImageVector? = null

@Composable
fun showMyPassWidget(modifier: Modifier, widget: MainScreenWidget) {
    val myPassWidgetViewModel: MyPassWidgetViewModel = hiltViewModel()

    val state by myPassWidgetViewModel.uiState.collectAsState()
    val navController = NavControllerHelper.current
    val sidePaddings = getDimenDp(R.dimen.main_screens_horizontal_padding)
    // Three side paddings come off the screen width. For example, 360dp with 16dp padding leaves
    // 360 - 48 = 312dp.
    val totalWidth =
        LocalConfiguration.current.screenWidthDp.dp - (2 * sidePaddings + sidePaddings)
    // Two items share the width less half a padding, so roughly two cards fit side by side. With
    // the numbers above, (312 - 8) / 2 = 152dp each.
    val itemWidth = (totalWidth - (sidePaddings / 2)) / 2

    // Runs once while this composable stays in composition. A later change to widget does not call
    // attach again.
    LaunchedEffect(Unit) {
        myPassWidgetViewModel.attach(widget)
    }
    MyPassWidgetEffects(myPassWidgetViewModel)

    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = getDimenDp(R.dimen.main_screen_items_padding)),
        contentPadding = PaddingValues(horizontal = getDimenDp(R.dimen.main_screen_items_padding)),
        horizontalArrangement = Arrangement.spacedBy(getDimenDp(R.dimen.main_screen_my_pass_widget_item_padding)),
    ) {
        myPassWidgetItems(
            state = state,
            modifier = modifier,
            navController = navController,
            itemWidth = itemWidth,
            fullWidth = totalWidth,
            viewModel = myPassWidgetViewModel
        )
    }
}

@Composable
fun showMyRentBooking(
    myRentBooking: MyRentBooking,
    showRentBooking: () -> Unit,
    showDuplicateDontShowAgainDialog: () -> Unit,
    duplicateDontShowAgain: () -> Unit
) {
    // A tap on the card outside the widget's own targets calls duplicateDontShowAgain, not
    // showRentBooking.
    ClickableCard(
        modifier = Modifier.fillMaxWidth(),
        onClick = duplicateDontShowAgain
    ) {
        MyRentBookingWidget(
            myRentBooking = myRentBooking,
            onItemClick = showRentBooking,
            onShowMore = showDuplicateDontShowAgainDialog
        )
    }
}

@Composable
internal fun showNewsContent(
    news: LazyPagingItems<*>?,
    newsType: NewsType
) {
    val nc = NavControllerHelper.current
    // A null source draws nothing at all, not even the loader.
    if (news != null) {
        // Only the refresh state decides what shows. Append or prepend states fall through to the
        // list.
        when (val event = news.loadState.refresh) {
            is LoadState.Loading -> {
                LoaderContainer()
            }

            is LoadState.Error -> {
                event.error.localizedMessage
                ErrorLogger.log()
                // The empty-state text depends on the news type, and the error itself is not
                // shown.
                val string = when (newsType) {
                    NewsType.News -> stringResource(R.string.news_no_news)
                    NewsType.Announcement -> stringResource(R.string.news_no_announcements)
                    NewsType.SurveyResult -> stringResource(R.string.dev_const_progress_empty_news)
                }
                EmptyListMessage(string)
            }

            else -> {
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    newsItems(news, nc, newsType)
                }
            }
        }
    }
}

@Composable
fun showPantryInfoScreen(
    pantryId: Long
) {
    val navController = NavControllerHelper.current
    val mainNavController = MainNavControllerHelper.current
    val viewModel: PantryInfoScreenViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Kept across recompositions. pantryGroups gets the holder itself, and confirming detaches
    // whatever id is stored there, which is -1 until something sets it.
    val residentIdToDetach = remember { mutableLongStateOf(-1L) }
    PantryInfoScreenEffects(viewModel)

    // Keyed on Unit, so a new pantryId passed to the same composition does not reload.
    LaunchedEffect(Unit) {
        viewModel.loadPantryInfo(pantryId)
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.screen),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        TopBar(
            navigation = TopBarBackButton(onClick = { navController.popBackStack() }),
            title = TopBarTitle(text = state.title),
            style = TopBarStyle.Default,
            backgroundColor = Color.Transparent
        )

        val dimens = getDimenDp(R.dimen.pantry_content_padding)
        LazyColumn(
            modifier = Modifier.weight(1f),
            contentPadding = PaddingValues(dimens),
            verticalArrangement = Arrangement.spacedBy(getDimenDp(R.dimen.pantry_between_groups_padding))
        ) {
            pantryGroups(state, viewModel, residentIdToDetach)
        }

        if (state.showGrantAccessButton) {
            PrimaryButton(
                modifier = Modifier.padding(getDimenDp(R.dimen.pantry_content_padding)),
                text = stringResource(R.string.profile_pantry_grant_access_to_pantry),
                onClick = { mainNavController.openPantryAccess() }
            )
        }
    }

    // Emitted after the Column so it is placed over the screen content.
    if (state.showLoader) {
        LoaderContainer()
    }

    if (state.showDetachResidentDialog) {
        ConfirmDialog(
            title = stringResource(R.string.profile_pantry_detach_resident_notification_dialog_title),
            text = stringResource(R.string.profile_pantry_detach_resident_notification_dialog_body),
            confirmButtonText = stringResource(R.string.profile_pantry_detach_resident_dialog_ok_button),
            dismissButtonText = stringResource(R.string.profile_pantry_detach_resident_dialog_cancel_button),
            onDismissRequest = { viewModel.hideDetachResidentDialog() },
            onDismissClick = { viewModel.hideDetachResidentDialog() },
            onConfirmClick = { viewModel.detachResident(residentIdToDetach.longValue) }
        )
    }
}

@Composable
fun invokeContent(content: @Composable () -> Unit) {
    content()
}

@Composable
fun provideContentColor(color: Color, textStyle: TextStyle, content: @Composable () -> Unit) {
    // Fields set in textStyle override the inherited style, and unset fields keep the inherited
    // values.
    val mergedStyle = LocalTextStyle.current.merge(textStyle)
    CompositionLocalProvider(
        LocalContentColor provides color,
        LocalTextStyle provides mergedStyle,
        content = content
    )
}
