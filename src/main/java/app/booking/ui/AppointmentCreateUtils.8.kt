/*
 * Draws an apartment selection screen and hands every action to ComposeScreens helpers. It reads
 * two flags from the argument list, gets three view models, and collects the selection view
 * model's UI state. Effects keyed on fields of that state send errors and saving progress onward.
 * The layout is a column holding a toolbar, a lazy list, and an optional confirm button and
 * loading indicator. A dialog is chosen from the state's dialog value, and back presses are caught
 * only in header mode.
 */
package app.booking.ui

import E0.f_2
import androidx.activity.compose.BackHandler
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import app.R
import app.compose.screens.ScreenComposables
import navigation.ActivityLauncher
import app.profile.apartments.DeleteDialog
import app.profile.apartments.EditDialog
import app.profile.apartments.ErrorDialog
import app.screens2.ComposeScreens
import app.sections.SectionConfig
import app.ui.buttons.confirmButton
import app.ui.cards.ContentCard
import app.ui.dialogs.confirmDialog
import app.ui.dialogs.editDialog
import ru.evdalio.uikit.effects.ViewModelLifecycleEffect
import ru.evdalio.uikit.theme.AppTheme
import app.ui.toolbar.ToolbarAction
import app.ui.toolbar.toolbarTitle
import app.ui2.VisibilityHelper
import ru.evdalio.ujin20.feature.profile.viewModel.ProfileDataViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentBmsManualViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileSelectApartmentViewModel

internal lateinit var imageCache: f_2

@Composable
fun ProfileScreen(args: Any?) {
    // If args is not a list, inputArgs is null and both flags below fall back to false.
    val inputArgs = args as? List<*>
    // When args is a list, it must hold at least two elements. An element that is not a Boolean
    // yields false.
    val isBottomSheet = inputArgs?.get(0) as? Boolean ?: false
    val showHeader = inputArgs?.get(1) as? Boolean ?: false
    // The screen must be hosted in an AppCompatActivity; any other context makes this cast throw.
    val context = LocalContext.current as AppCompatActivity
    val viewModel = hiltViewModel<ProfileSelectApartmentViewModel>()
    // This view model and the next are scoped to the activity, so other screens in the same
    // activity share them. The selection view model above uses the default owner of this
    // composition instead.
    val profileViewModel = hiltViewModel<ProfileDataViewModel>(LocalContext.current as ViewModelStoreOwner)
    val viewModelBmsManual = hiltViewModel<ProfileJoinApartmentBmsManualViewModel>(LocalContext.current as ViewModelStoreOwner)

    val screenState = viewModel.uiState.collectAsState()
    val navActions = ActivityLauncher.current
    val scope = rememberCoroutineScope()
    ViewModelLifecycleEffect(viewModel)

    // The Unit key makes this run once, when the screen enters composition, and not on later
    // recompositions.
    LaunchedEffect(Unit) {
        ComposeScreens.launchIfNeeded(viewModel, showHeader)
    }

    // This restarts each time errorMessage changes, so one message is passed on once, however many
    // recompositions follow.
    LaunchedEffect(screenState.value.errorMessage) {
        ComposeScreens.onHeader(context, screenState.value.errorMessage)
    }

    // This restarts on each flip of isSaving, so the helper sees both the start and the end of a
    // save.
    LaunchedEffect(screenState.value.isSaving) {
        ComposeScreens.onDialog(context, viewModel, navActions, screenState.value.isSaving)
    }

    ScreenComposables.ApartmentEvents(viewModel)

    Column(
        modifier = Modifier.background(AppTheme.colors.background.screen),
        horizontalAlignment = Alignment.Start
    ) {
        if (showHeader) {
            Spacer(Modifier.height(dimensionResource(R.dimen.status_bar_padding_top)))
        }

        // remember has no keys here, so the action list and the view models captured by its lambda
        // are fixed on first composition.
        val headerActions = if (isBottomSheet) {
            remember { emptyList<ToolbarAction>() }
        } else {
            remember {
                listOf(ToolbarAction(R.drawable.ic_add, null) {
                    ComposeScreens.addItem(viewModelBmsManual, viewModel, showHeader)
                })
            }
        }

        // In header mode, search is hidden and no actions are shown. For example,
        // isBottomSheet=false and showHeader=false shows search and the add action, while
        // showHeader=true shows neither.
        toolbarTitle(
            title = stringResource(R.string.profile_select_apartment_title),
            showSearch = !showHeader,
            close = { ComposeScreens.closeScreen(viewModel, navActions) },
            actions = if (showHeader) emptyList() else headerActions
        )

        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.profile_sheet_content_padding))
        ) {
            // The list fills the Box first. The confirm button and loader are later children, so
            // they are drawn over the list.
            LazyColumn(
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(
                    start = dimensionResource(R.dimen.profile_row_items_padding),
                    end = dimensionResource(R.dimen.profile_row_items_padding),
                    bottom = dimensionResource(R.dimen.profile_bottom_content_padding)
                )
            ) {
                ComposeScreens.apartmentItems(this, screenState, viewModel)
            }

            // The button shows a loading state while isSaving is true, and its click starts a
            // confirm in the composition's coroutine scope.
            if (screenState.value.isConfirmVisible) {
                confirmButton(
                    modifier = Modifier.padding(dimensionResource(R.dimen.profile_pb_padding)),
                    label = stringResource(R.string.profile_select_apartment_confirm),
                    loading = screenState.value.isSaving,
                    onClick = { ComposeScreens.onConfirm(scope, viewModel, profileViewModel) }
                )
            }

            if (screenState.value.isLoading) {
                VisibilityHelper.LoadingIndicator()
            }
        }
    }

    // Dialogs are composed after the Column, so at most one is shown, chosen by the type of the
    // state's dialog. Any other value shows nothing.
    when (val dialog = screenState.value.dialog) {
        is DeleteDialog -> {
            confirmDialog(
                title = stringResource(R.string.profile_delete_confirm_dialog_title),
                text = stringResource(R.string.profile_delete_confirm_dialog_text, dialog.apartmentTitle),
                yesText = stringResource(R.string.profile_delete_confirm_dialog_yes_button),
                noText = stringResource(R.string.profile_delete_confirm_dialog_no_button),
                onDismissRequest = { ComposeScreens.dismissDialog(viewModel) },
                onDismiss = { ComposeScreens.dismissDialog(viewModel) },
                onConfirm = { ComposeScreens.onDeleteConfirmed(scope, viewModel, profileViewModel) }
            )
        }
        // ErrorDialog is matched as a single object, not by type. Its dismiss request does
        // nothing, so only the confirm button closes it.
        ErrorDialog -> {
            confirmDialog(
                title = stringResource(R.string.profile_delete_error_dialog_title),
                text = stringResource(R.string.profile_delete_error_dialog_text),
                yesText = stringResource(R.string.profile_delete_error_dialog_yes_button),
                onDismissRequest = {},
                onConfirm = { ComposeScreens.dismissDialog(viewModel) }
            )
        }
        is EditDialog -> {
            editDialog(
                title = stringResource(R.string.profile_edit_apartment_title_dialog_title),
                text = stringResource(R.string.profile_edit_apartment_title_dialog_text, dialog.apartmentTitle),
                hint = stringResource(R.string.profile_edit_apartment_title_dialog_placeholder),
                yesText = stringResource(R.string.profile_edit_apartment_dialog_yes_button),
                noText = stringResource(R.string.profile_edit_apartment_dialog_no_button),
                onDismissRequest = { ComposeScreens.dismissDialog(viewModel) },
                onDismiss = { ComposeScreens.dismissDialog(viewModel) },
                onConfirm = { newTitle -> ComposeScreens.onTitleEdited(scope, viewModel, profileViewModel, newTitle) }
            )
        }
        else -> {}
    }

    // Back presses are intercepted only when showHeader is true. Otherwise the default back
    // handling applies.
    BackHandler(
        enabled = showHeader,
        onBack = ComposeScreens.onBack
    )
}
