/*
 * Implements a one-argument callback whose behaviour is chosen by the integer kind. The two
 * captured values, first and second, are cast in each branch to the objects that branch works on.
 * invoke dispatches every kind either inline or to a private helper, and the branches share no
 * state beyond the three fields. Most kinds update view-model state, launch view-model coroutines
 * or register lazy list and grid items. Others do runtime work: removing waiters under a lock,
 * recording a shutdown, resolving fonts and describing edit commands. Kind 3 builds a kind 2
 * instance as its draw block, and any kind outside 0 to 28 falls through to the parking list
 * layout.
 */
package app.ui.lambdas

import A0.e_2
import R0.a1_2
import android.content.ContentResolver
import android.net.Uri
import android.os.Build
import android.view.accessibility.AccessibilityManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewModelScope
import appointmentcomment.Attachment
import appointmentcomment.CommentDraft
import appointmentcommentui.AttachmentSource
import appointmentcommentui.CommentDisposeEffect
import appointmentcreateui.CreateAction
import appointmentcreateui.SubmitAction
import appointmentinfo.InfoComposableSingletons
import appointmentinfo.InfoGridSpans
import appointmentinfo.InfoSectionContent
import appointmentmodel.AppointmentInfo
import appointmentvm.SelectDateTask
import appointmentvm.UpdateAttachmentsTask
import c0.h1_2
import cartmodel.CartItem
import drawing.DrawBlockLambda
import e1.B_2
import e1.F_2
import e1.K_2
import e1.L_2
import e1.M_2
import e1.v_2
import e1.z_2
import f0.I_2
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import f0.y0_2
import ui.input.commands.x_2
import ui.input.commands.y_2
import fileutils.FileNames
import itemcontent.ItemContentLambda
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import listcontent.ListItemContentLambda
import app.feature.actions.LazyItemKeys
import listtypes.ContentTypeLambda
import marketchips.CompanyChip
import marketchips.SelectedCompanyChip
import marketchips.UnselectedCompanyChip
import marketoffers.MarketOffersUiState
import mycompany.CompanyDetails
import mycompany.DialogHidden
import mycompany.PermissionItem
import mycompany.PermissionList
import mycompany.PremiseItem
import mycompany.PremiseList
import mycompanyui.CompanyItemContentLambda
import mycompanyui.MyCompanyAction
import mycompanyui.PremiseContentTypes
import mycompanyvm.SendServiceCommentTask
import androidx.compose.runtime.internal.composableLambdaInstance
import pantrymodel.PantryItem
import parkingstate.ParkingInfoUiState
import parkingui.ParkingContentTypes
import profiledata.CompanyServiceItem
import profiledata.PhotoSelected
import profiledata.PhotoState
import profiledata.UploadPhotoTask
import profilemodel.ServiceEntry
import rentcontent.RentItemContentLambda
import rentui.RentContentTypes
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateCommentViewModel
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateViewModel
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentInfoViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketCompanyCartViewModel
import ru.evdalio.ujin20.feature.market.viewModel.MarketOffersViewModel
import ru.evdalio.ujin20.feature.myRent.myRentHome.viewmodel.MyRentHomeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.ProfileDataViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.ProfileMyCompanyViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.PantryInfoScreenViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.ResidentsToPantryViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.ParkingInfoScreenViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.parking.ResidentsToParkingViewModel
import sheets.SheetActions
import sheets.SheetController
import ru.evdalio.uikit.components.ButtonState
import viewstate.ViewState
import w0.r_2
import y0.J_2
import y0.N_2
import y0.T_2
import y0.w_2

/**
 * Single-argument callback shared by several screens and runtime helpers; [kind] selects the behaviour.
 */
@Suppress("UNCHECKED_CAST")
class MultiActionLambda(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds kind 12 with the arguments moved into place. The state becomes first and the view
     * model becomes second, which is the order the kind 12 branch reads them in.
     */
    constructor(viewModel: AppointmentCreateCommentViewModel, state: MutableState) : this(12, state, viewModel)

    /**
     * Handles kind 6. While holding first's b as a lock, it removes second from first's d
     * collection. Once d is empty, f is set to 0, so f returns to 0 only after the last entry is
     * gone. The argument is cast but not otherwise used.
     */
    private fun removeCallback(cause: Any?): Any? {
        val throwable = cause as Throwable?
        val compositionImpl = first as f0.h_2
        val lock = compositionImpl.b
        val awaiter = second as f0.g_2
        synchronized(lock) {
            compositionImpl.d.remove(awaiter)
            // The emptiness test sits inside the same lock as the removal, so no other holder of b
            // can add an entry between the check and the reset of f.
            if (compositionImpl.d.isEmpty()) compositionImpl.f.set(0)
        }
        return Unit
    }

    /**
     * Handles kind 7. It removes the continuation held in second from first's c list under first's
     * b lock. A continuation that is not in the list leaves the list unchanged. The argument is
     * cast but not otherwise used.
     */
    private fun removeWaiter(cause: Any?): Any? {
        val throwable_1 = cause as Throwable?
        val movableContentStateReference = first as I2.m_2
        val lock = movableContentStateReference.b
        val continuation = second as CancellableContinuation<*>
        synchronized(lock) { (movableContentStateReference.c as MutableList<Any?>).remove(continuation) }
        return Unit
    }

    /**
     * Handles kind 8. Under first's b lock it records a shutdown cause in d and moves r to
     * ShutDown. The cause starts as second. The argument is attached to it as a suppressed
     * exception when it is neither null nor a CancellationException. If second is null, the stored
     * cause is null whatever the argument is. Example: second is an IOException and the argument
     * an IllegalStateException, so d holds the IOException with the other suppressed; with a
     * CancellationException argument, d holds the IOException alone.
     */
    private fun shutDown(cause: Any?): Any? {
        val error = cause as Throwable?
        val recomposerImpl = first as y0_2
        val lock = recomposerImpl.b
        val initialCause = second as Throwable?
        synchronized(lock) {
            var shutdownCause = initialCause
            if (shutdownCause != null) {
                var suppressed = error
                if (suppressed != null) {
                    if (suppressed is CancellationException) {
                        suppressed = null
                    }
                    if (suppressed != null) {
                        shutdownCause.addSuppressed(suppressed)
                    }
                }
            } else {
                shutdownCause = null
            }
            // Both assignments happen inside the lock, so any code that also synchronizes on b
            // sees the stored cause and the ShutDown state change together.
            recomposerImpl.d = shutdownCause
            recomposerImpl.r.value = f0.s0_2.ShutDown
        }
        return Unit
    }

    /**
     * Handles kind 23. It registers one lazy-list item per entry of the list in first, with no
     * keys. LazyItemKeys supplies the content type and CompanyItemContentLambda in mode 1 supplies
     * the content, bound to the view model in second. The count is taken from the list's size at
     * the moment of the call.
     */
    private fun buildPagedList(argument: Any?): Any? {
        val listScope = argument as androidx.compose.foundation.lazy.LazyListScope
        val companies = first as List<*>
        val size = companies.size
        val contentType = LazyItemKeys(companies, 5)
        val itemContent = CompanyItemContentLambda(companies, second as ProfileMyCompanyViewModel, 1)
        listScope.items(size, null, contentType, composableLambdaInstance(-1091073711, true, itemContent))
        return Unit
    }

    /**
     * Handles kind 24 and acts only when the argument's a() returns true; otherwise nothing
     * happens. It first calls a() on the object in first when one is present. It then sends
     * SEARCH_FOCUSED to the view model and replaces the dialog in its state with DialogHidden
     * through copy, so the other state fields carry over.
     */
    private fun onPermissionGranted(argument: Any?): Any? {
        val gCLaunchBiometricResult = argument as r_2
        if (gCLaunchBiometricResult.a()) {
            val enableBiometricService = first as a1_2?
            if (enableBiometricService != null) {
                (enableBiometricService as R0.s0_2).a()
            }
            val action = MyCompanyAction.SEARCH_FOCUSED
            val viewModel = second as ProfileMyCompanyViewModel
            viewModel.onAction(action)
            // The state is read after onAction has run, so the copy starts from whatever onAction
            // left in it and only the dialog changes.
            val state = viewModel.state
            state.value = state.value.copy(dialog = DialogHidden)
        }
        return Unit
    }

    /**
     * Handles kind 25 with the same a() check and optional call on first as kind 24, then turns on
     * search focus in the pantry residents view model. A false a() leaves everything unchanged.
     */
    private fun onPantryResult(argument: Any?): Any? {
        val gCLaunchBiometricResult_2 = argument as r_2
        if (gCLaunchBiometricResult_2.a()) {
            val enableBiometricService_2 = first as a1_2?
            if (enableBiometricService_2 != null) {
                (enableBiometricService_2 as R0.s0_2).a()
            }
            (second as ResidentsToPantryViewModel).setSearchFocused(true)
        }
        return Unit
    }

    /**
     * Handles kind 26. It stores the item's id as a Long in the state held by second, using -1
     * when the id does not parse: "42" gives 42 and "abc" gives -1. The id is written before the
     * sheet is made visible, so the sheet finds it already set.
     */
    private fun onItemSelected(argument: Any?): Any? {
        val item = argument as PantryItem
        (second as MutableState).value = item.id.toLongOrNull() ?: -1L
        (first as PantryInfoScreenViewModel).setSheetVisible(true)
        return Unit
    }

    /**
     * Handles kind 27. The argument is an index into the offers of the state in first, and that
     * chip's companyId decides the action; a null id does nothing. Choosing a company other than
     * the current selection selects it, rebuilds the chips and loads offers for that company
     * alone. Choosing the current company again clears the selection and reloads offers for
     * defaultCompanyId when one is set. Example: with 7 selected, chip 9 selects 9 and loads [9],
     * while chip 7 clears and loads the default.
     */
    private fun onOfferSelected(argument: Any?): Any? {
        val index = (argument as Number).toInt()
        val selectedCompanyId = (((first as State).value as MarketOffersUiState).offers[index] as CompanyChip).companyId
        if (selectedCompanyId != null) {
            val companyId = selectedCompanyId.toLong()
            val marketOffersViewModel = second as MarketOffersViewModel
            val setValue = marketOffersViewModel.uiState
            val currentSelection = setValue.value.selectedCompanyId
            if (currentSelection == null || currentSelection != companyId) {
                // The new selection is stored before the loop because the loop reads
                // selectedCompanyId back from the state to decide which chip is marked as
                // selected.
                setValue.value = setValue.value.copy(
                    selectedCompanyId = companyId
                )
                val companyUi = mutableListOf<CompanyChip>()
                // Each company yields exactly one chip, in the original order. Only the company
                // whose id equals the new selection becomes a SelectedCompanyChip.
                for (company in marketOffersViewModel.companies.value) {
                    val selected = setValue.value.selectedCompanyId
                    val id = company.id
                    val name = company.name
                    if (selected == null || selected != id) {
                        companyUi.add(UnselectedCompanyChip(name, id))
                        continue
                    }
                    companyUi.add(SelectedCompanyChip(name, id))
                }
                setValue.value = setValue.value.copy(
                    offers = companyUi
                )
                marketOffersViewModel.loadOffers(companyIds = listOf(companyId))
            } else {
                // clearSelection runs before defaultCompanyId is read, so the default used is the
                // one present in the state after clearing.
                marketOffersViewModel.clearSelection()
                val pendingSelection = setValue.value.defaultCompanyId
                if (pendingSelection != null) {
                    marketOffersViewModel.loadOffers(companyIds = listOf(pendingSelection.toLong()))
                }
            }
        }
        return Unit
    }

    /**
     * Handles kind 28 with the same a() check and optional call on first as kind 24, then turns on
     * search focus in the parking residents view model.
     */
    private fun onParkingResult(argument: Any?): Any? {
        val gCLaunchBiometricResult_3 = argument as r_2
        if (gCLaunchBiometricResult_3.a()) {
            val enableBiometricService_3 = first as a1_2?
            if (enableBiometricService_3 != null) {
                (enableBiometricService_3 as R0.s0_2).a()
            }
            (second as ResidentsToParkingViewModel).setSearchFocused(true)
        }
        return Unit
    }

    /**
     * Dispatches on kind. Each branch casts first, second and the argument to the types it needs,
     * so an instance built with mismatched values fails with a ClassCastException when invoked.
     * Most branches return Unit. Kinds 3, 4, 10 and 12 return the value they build.
     */
    override fun invoke(p1: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0 acts only when the argument is true, the photo state in first is
                // PhotoSelected and its uri is not null; every other case returns without effect.
                // The upload runs as UploadPhotoTask in the view model's scope, so this call
                // returns before the upload finishes.
                if (p1 as Boolean) {
                    val CurrentOnResultUri_2 = (first as State).value as PhotoState
                    val selected = if (CurrentOnResultUri_2 is PhotoSelected) CurrentOnResultUri_2 else null
                    if (selected != null) {
                        val uri = selected.uri
                        if (uri != null) {
                            val viewModel = second as ProfileDataViewModel
                            viewModel.viewModelScope.launch(
                                block = UploadPhotoTask(viewModel, uri, null) as suspend CoroutineScope.() -> Unit
                            )
                        }
                    }
                }
                return Unit
            }

            1 -> {
                // Kind 1 reacts only to ON_RESUME and ignores other lifecycle events. Each
                // listener's state is set from the manager's current value before the listener is
                // registered, so the state is correct before any change is reported. The
                // touch-exploration listener and the extra callback are optional and are skipped
                // when null.
                if (p1 as Lifecycle.Event == Lifecycle.Event.ON_RESUME) {
                    val accessibilityStateListener = first as d0.l_2
                    val accessibilityManager = second as AccessibilityManager
                    val isEnabled = accessibilityManager.isEnabled
                    accessibilityStateListener.a.value = isEnabled
                    accessibilityManager.addAccessibilityStateChangeListener(accessibilityStateListener)
                    val touchExplorationListener_2 = accessibilityStateListener.b
                    if (touchExplorationListener_2 != null) {
                        val isTouchExplorationEnabled = accessibilityManager.isTouchExplorationEnabled
                        touchExplorationListener_2.a.value = isTouchExplorationEnabled
                        accessibilityManager.addTouchExplorationStateChangeListener(touchExplorationListener_2)
                    }
                    // The callback in c is read only on SDK 33 or newer; on older versions this
                    // branch does not touch it.
                    if (Build.VERSION.SDK_INT >= 33) {
                        val accessibilityChangeCallback = accessibilityStateListener.c
                        if (accessibilityChangeCallback != null) {
                            accessibilityChangeCallback.a.value = d0.l_2.c(
                                accessibilityManager
                            )
                            d0.i_2.a(
                                accessibilityManager, Jd.a_2.j(accessibilityChangeCallback)
                            )
                        }
                    }
                }
                return Unit
            }

            2 -> {
                // Kind 2 reads the colour from second's a() each time it runs and draws first with
                // it through N_2.p. Kind 3 creates instances of this kind as its draw block.
                val drawScope = p1 as e_2
                val color = (second as w_2).a()
                N_2.p(drawScope, first as J_2, color)
                return Unit
            }

            3 -> {
                // Kind 3 computes a style by calling f on first with the scope's a.j() value, its
                // layout direction and the scope itself. It then returns the result of b, given a
                // draw block that wraps a kind 2 instance carrying that style and second.
                val contentDrawScope_3 = p1 as v0.c_2
                val j = contentDrawScope_3.a.j()
                val baseContainerStyle = (first as T_2).f(
                    j,
                    contentDrawScope_3.a.layoutDirection, contentDrawScope_3
                )
                // second must also be an h1_2 here, or this cast throws before anything is drawn.
                val controller = (second as w_2) as h1_2
                return contentDrawScope_3.b(DrawBlockLambda(9, MultiActionLambda(2, baseContainerStyle, controller)))
            }

            4 -> {
                // Resolves a typeface for the request, falling back to the platform default when nothing matched.
                val onAsyncCompletion = p1 as (Any?) -> Any?
                val resolver = first as e1.p_2
                val adapter = resolver.d
                val request = second as K_2
                val fontLoader = resolver.a
                val createDefaultTypeface = resolver.f
                val fontFamily = request.a
                var result: Any? = null
                // Only a family of type e1.r_2 goes through the font list matching. Any other
                // family leaves result null and is handled by the platform path at the end.
                if (fontFamily is e1.r_2) {
                    val fonts = fontFamily.c
                    val weight = request.b
                    val style = request.c
                    // Step one keeps fonts whose weight equals the requested weight and whose
                    // style matches according to v_2.a. When this finds any font, the weight
                    // fallback below is skipped.
                    var matched = ArrayList<Any?>(fonts.size)
                    for (index in 0 until fonts.size) {
                        val font = fonts[index]
                        if ((font as F_2).b == weight && v_2.a(font.c, style)) {
                            matched.add(font)
                        }
                    }
                    if (matched.isEmpty()) {
                        val styleMatches = ArrayList<Any?>(fonts.size)
                        for (index in 0 until fonts.size) {
                            val font = fonts[index]
                            if (v_2.a((font as F_2).c, style)) {
                                styleMatches.add(font)
                            }
                        }
                        // With no exact match, fonts of the requested style are preferred. If
                        // there are none, every font in the family competes on weight alone.
                        val candidates: List<*> = if (styleMatches.isNotEmpty()) styleMatches else fonts
                        // The fallback direction depends on where the requested weight lies
                        // against z_2.b and z_2.c. Below z_2.b the nearest lighter weight wins,
                        // above z_2.c the nearest heavier weight wins, and from z_2.b through
                        // z_2.c a two-pass search is used.
                        val normalComparison = weight.a(z_2.b)
                        val targetWeight = weight.a
                        if (normalComparison < 0) {
                            var lighter: z_2? = null
                            var heavier: z_2? = null
                            // Each scan tracks the heaviest weight below the target and the
                            // lightest weight above it. A candidate equal to the target sets both
                            // and stops the scan, since nothing can beat it. Example: target 350
                            // with candidates 200, 300 and 500 ends with lighter 300 and heavier
                            // 500.
                            for (index in 0 until candidates.size) {
                                val candidateWeight = (candidates[index] as F_2).b
                                val comparison = candidateWeight.a.compareTo(targetWeight)
                                val value = candidateWeight.a
                                if (comparison < 0) {
                                    if (lighter == null || value.compareTo(lighter.a) > 0) {
                                        lighter = candidateWeight
                                    }
                                } else {
                                    if (value.compareTo(targetWeight) <= 0) {
                                        lighter = candidateWeight
                                        heavier = lighter
                                        break
                                    }
                                    if (heavier == null || value.compareTo(heavier.a) < 0) {
                                        heavier = candidateWeight
                                    }
                                }
                            }
                            // In this branch the lighter neighbour wins. The heavier one takes its
                            // place only when nothing lies below the target, so the example above
                            // picks 300.
                            if (lighter == null) {
                                lighter = heavier
                            }
                            // Every candidate with the chosen weight is kept, so several styles
                            // can survive when the whole family was used without a style filter.
                            matched = ArrayList(candidates.size)
                            for (index in 0 until candidates.size) {
                                val font = candidates[index]
                                if ((font as F_2).b == lighter) {
                                    matched.add(font)
                                }
                            }
                        } else {
                            val medium = z_2.c
                            // Above z_2.c the preference flips: the heavier neighbour is taken
                            // when it exists, and the lighter one only otherwise. With candidates
                            // 200, 300 and 500 and a target between 300 and 500, 500 wins.
                            if (weight.a(medium) > 0) {
                                var lighter: z_2? = null
                                var heavier: z_2? = null
                                for (index in 0 until candidates.size) {
                                    val candidateWeight = (candidates[index] as F_2).b
                                    val comparison = candidateWeight.a.compareTo(targetWeight)
                                    val value = candidateWeight.a
                                    if (comparison < 0) {
                                        if (lighter == null || value.compareTo(lighter.a) > 0) {
                                            lighter = candidateWeight
                                        }
                                    } else {
                                        if (value.compareTo(targetWeight) <= 0) {
                                            lighter = candidateWeight
                                            heavier = lighter
                                            break
                                        }
                                        if (heavier == null || value.compareTo(heavier.a) < 0) {
                                            heavier = candidateWeight
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matched = ArrayList(candidates.size)
                                for (index in 0 until candidates.size) {
                                    val font = candidates[index]
                                    if ((font as F_2).b == lighter) {
                                        matched.add(font)
                                    }
                                }
                            } else {
                                // Between z_2.b and z_2.c, the first pass looks only at candidates
                                // no heavier than z_2.c. It prefers the nearest weight at or above
                                // the target and falls back to the nearest weight below it.
                                var lighter: z_2? = null
                                var heavier: z_2? = null
                                for (index in 0 until candidates.size) {
                                    val candidateWeight = (candidates[index] as F_2).b
                                    if (candidateWeight.a.compareTo(medium.a) <= 0) {
                                        val comparison = candidateWeight.a.compareTo(targetWeight)
                                        val value = candidateWeight.a
                                        if (comparison < 0) {
                                            if (lighter == null || value.compareTo(lighter.a) > 0) {
                                                lighter = candidateWeight
                                            }
                                        } else {
                                            if (value.compareTo(targetWeight) <= 0) {
                                                lighter = candidateWeight
                                                heavier = lighter
                                                break
                                            }
                                            if (heavier == null || value.compareTo(heavier.a) < 0) {
                                                heavier = candidateWeight
                                            }
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matched = ArrayList(candidates.size)
                                for (index in 0 until candidates.size) {
                                    val font = candidates[index]
                                    if ((font as F_2).b == lighter) {
                                        matched.add(font)
                                    }
                                }
                                // The list stays empty when every candidate is heavier than z_2.c.
                                // A second pass then looks at candidates at or above z_2.c, again
                                // taking the nearest heavier and otherwise the nearest lighter.
                                if (matched.isEmpty()) {
                                    val lowerBound = z_2.c
                                    var lighterAbove: z_2? = null
                                    var heavierAbove: z_2? = null
                                    for (index in 0 until candidates.size) {
                                        val candidateWeight = (candidates[index] as F_2).b
                                        if (lowerBound == null || candidateWeight.a.compareTo(lowerBound.a) >= 0) {
                                            val comparison = candidateWeight.a.compareTo(targetWeight)
                                            val value = candidateWeight.a
                                            if (comparison < 0) {
                                                if (lighterAbove == null || value.compareTo(lighterAbove.a) > 0) {
                                                    lighterAbove = candidateWeight
                                                }
                                            } else {
                                                if (value.compareTo(targetWeight) <= 0) {
                                                    lighterAbove = candidateWeight
                                                    heavierAbove = lighterAbove
                                                    break
                                                }
                                                if (heavierAbove == null || value.compareTo(heavierAbove.a) < 0) {
                                                    heavierAbove = candidateWeight
                                                }
                                            }
                                        }
                                    }
                                    if (heavierAbove != null) {
                                        lighterAbove = heavierAbove
                                    }
                                    matched = ArrayList(candidates.size)
                                    for (index in 0 until candidates.size) {
                                        val font = candidates[index]
                                        if ((font as F_2).b == lighterAbove) {
                                            matched.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Matched fonts are tried in order until one yields a typeface. Strategy 2
                    // fonts that are not cached are collected in pending instead of being loaded
                    // here.
                    val asyncCache = adapter.a
                    val count = matched.size
                    var pending: MutableList<F_2>? = null
                    var index = 0
                    while (true) {
                        val pair: Pair<MutableList<F_2>?, Any?>
                        if (index < count) {
                            val font = matched[index] as F_2
                            val loadingStrategy = font.e
                            // Loading strategy 0 takes the last branch, 1 the first branch and 2
                            // the middle branch; any other value throws.
                            if (!Tj.b_2.A(loadingStrategy, 0)) {
                                if (Tj.b_2.A(loadingStrategy, 1)) {
                                    // Strategy 1 looks the font up in cache b, then c, under the d
                                    // lock. On a miss it loads synchronously, turns any failure
                                    // into null and passes the outcome to d4.m_2.a0. A null
                                    // typeface moves on to the next matched font instead of
                                    // failing.
                                    val lock = asyncCache.d as androidx.fragment.app.U_2
                                    var loadedTypeface: Any? = null
                                    var cached = false
                                    synchronized(lock) {
                                        val key = e1.j_2(font)
                                        var entry = (asyncCache.b as d1.b_2).a(key) as e1.i_2?
                                        if (entry == null) {
                                            entry = (asyncCache.c as d1.c_2).a(key) as e1.i_2?
                                        }
                                        if (entry != null) {
                                            loadedTypeface = entry.a
                                            cached = true
                                        }
                                    }
                                    if (!cached) {
                                        loadedTypeface = runCatching { fontLoader.k(font) }.getOrNull()
                                        d4.m_2.a0(asyncCache, font, fontLoader, loadedTypeface)
                                    }
                                    if (loadedTypeface == null) {
                                        index++
                                        continue
                                    }
                                    pair = pending to Tj.e_2.M(request.d, loadedTypeface, font, request.b, request.c)
                                } else {
                                    if (!Tj.b_2.A(loadingStrategy, 2)) {
                                        throw IllegalStateException("Unknown font type $font")
                                    }
                                    // Strategy 2 only consults the caches here. A miss adds the
                                    // font to pending and continues. A cached null is skipped like
                                    // a failed load. A cached typeface is used at once, together
                                    // with whatever was pending so far.
                                    val key = e1.j_2(font)
                                    var entry: e1.i_2? = null
                                    synchronized(asyncCache.d as androidx.fragment.app.U_2) {
                                        entry = (asyncCache.b as d1.b_2).a(key) as e1.i_2?
                                        if (entry == null) {
                                            entry = (asyncCache.c as d1.c_2).a(key) as e1.i_2?
                                        }
                                    }
                                    val cachedEntry = entry
                                    if (cachedEntry == null) {
                                        if (pending == null) {
                                            pending = mutableListOf(font)
                                        } else {
                                            pending.add(font)
                                        }
                                        index++
                                        continue
                                    }
                                    val loadedTypeface = cachedEntry.a
                                    if (loadedTypeface == null) {
                                        index++
                                        continue
                                    }
                                    pair = pending to Tj.e_2.M(request.d, loadedTypeface, font, request.b, request.c)
                                }
                            } else {
                                // Strategy 0 uses the same cache lookup, but a load failure or a
                                // null typeface, whether loaded or cached, throws
                                // IllegalStateException. Later matched fonts are never tried after
                                // such a font.
                                val lock = asyncCache.d as androidx.fragment.app.U_2
                                var loadedTypeface: Any? = null
                                var cached = false
                                synchronized(lock) {
                                    val key = e1.j_2(font)
                                    var entry = (asyncCache.b as d1.b_2).a(key) as e1.i_2?
                                    if (entry == null) {
                                        entry = (asyncCache.c as d1.c_2).a(key) as e1.i_2?
                                    }
                                    if (entry != null) {
                                        loadedTypeface = entry.a
                                        cached = true
                                    }
                                }
                                if (!cached) {
                                    loadedTypeface = try {
                                        fontLoader.k(font)
                                    } catch (e: Exception) {
                                        throw IllegalStateException("Unable to load font $font", e)
                                    }
                                    d4.m_2.a0(asyncCache, font, fontLoader, loadedTypeface)
                                }
                                if (loadedTypeface == null) {
                                    throw IllegalStateException("Unable to load font $font")
                                }
                                pair = pending to Tj.e_2.M(request.d, loadedTypeface, font, request.b, request.c)
                            }
                        } else {
                            // When every matched font was skipped or left pending, or none
                            // matched, the default-typeface factory supplies the typeface for the
                            // request.
                            pair = pending to createDefaultTypeface.invoke(request)
                        }
                        val (remaining, typeface) = pair
                        // With nothing pending, the typeface is final and is wrapped in M_2 with
                        // true. Otherwise e1.h_2 is built from the pending fonts, the typeface
                        // found so far, the request, the cache, the completion callback and the
                        // loader. It is launched in adapter.b's scope and returned wrapped in L_2.
                        if (remaining == null) {
                            result = M_2(typeface, true)
                            break
                        }
                        val cache = adapter.a
                        val asyncResult = e1.h_2(remaining, typeface, request, cache, onAsyncCompletion, fontLoader)
                        // CoroutineStart.UNDISPATCHED runs the block on the calling thread up to
                        // its first suspension, before launch returns.
                        adapter.b.launch(
                            start = CoroutineStart.UNDISPATCHED,
                            block = e1.s(asyncResult, null) as suspend CoroutineScope.() -> Unit
                        )
                        result = L_2(asyncResult)
                        break
                    }
                }
                // Families other than e1.r_2 end here. A null family or an e1.l_2 asks an.g_2.i
                // for the default with the request's weight and style. A B_2 asks for
                // "sans-serif". Anything else throws "Could not load font".
                if (result == null) {
                    val platformAdapter = (first as e1.p_2).e
                    val fallbackRequest = second as K_2
                    val family = fallbackRequest.a
                    val isDefault = if (family == null) true else family is e1.l_2
                    platformAdapter.a as an.g_2
                    val style = fallbackRequest.c
                    val weight = fallbackRequest.b
                    val typefaceResult: M_2?
                    if (isDefault) {
                        typefaceResult = M_2(an.g_2.i(null, weight, style), true)
                    } else if (family !is B_2) {
                        typefaceResult = null
                    } else {
                        typefaceResult = M_2(an.g_2.i("sans-serif", weight, style), true)
                    }
                    if (typefaceResult == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = typefaceResult
                }
                return result
            }

            5 -> {
                // Kind 5 works under first's b lock. When the argument's a() is true, it calls b
                // on first's c with the request from second and the argument. Otherwise it calls c
                // with the request alone.
                val typefaceResult = p1 as e1.N_2
                val requestCache = first as d4.e_2
                val lock = requestCache.b as androidx.fragment.app.U_2
                val request = second as K_2
                synchronized(lock) {
                    if (typefaceResult.a()) {
                        (requestCache.c as d1.b_2).b(request, typefaceResult)
                    } else {
                        (requestCache.c as d1.b_2).c(request)
                    }
                }
                return Unit
            }

            // Kinds 6, 7 and 8 go to the locked helpers above, and each returns Unit.
            6 -> return removeCallback(p1)
            7 -> return removeWaiter(p1)
            8 -> return shutDown(p1)
            9 -> {
                // Kind 9 passes the argument to A on first and then, when second is present, to d
                // on second, in that order.
                val recomposeScopeImpl = (first as f0.B_2) as f0.v_2
                recomposeScopeImpl.A(p1)
                val compositionLocalMap_2 = second as A.K_2?
                compositionLocalMap_2?.d(p1)
                return Unit
            }

            10 -> {
                val editCommand = p1 as f1.i_2
                // Kind 10 produces one description line per edit command. The line starts with " >
                // " when the command is the same instance as first and with three spaces
                // otherwise, so both prefixes have the same width and the descriptions line up.
                val builder = androidx.lifecycle.Y_2.startToString(if ((first as f1.i_2?) === editCommand) " > " else "   ")
                second as f1.j_2
                val description: String
                // Commit and set-composing commands report only their text length and cursor
                // position, not the text. x_2, g_2, h_2 and z_2 use their own toString, and the
                // finish and delete-all commands get fixed strings.
                if (editCommand is f1.a_2) {
                    val commitBuilder = StringBuilder("CommitTextCommand(text.length=")
                    description = androidx.lifecycle.Y_2.endToString(
                        commitBuilder.append(editCommand.a.a.length).append(", newCursorPosition="),
                        editCommand.b, ')'
                    )
                } else if (editCommand is y_2) {
                    val composingBuilder = StringBuilder("SetComposingTextCommand(text.length=")
                    description = androidx.lifecycle.Y_2.endToString(
                        composingBuilder.append(editCommand.a.a.length).append(", newCursorPosition="),
                        editCommand.b, ')'
                    )
                } else if (editCommand is x_2) {
                    description = editCommand.toString()
                } else if (editCommand is f1.g_2) {
                    description = editCommand.toString()
                } else if (editCommand is f1.h_2) {
                    description = editCommand.toString()
                } else if (editCommand is f1.z_2) {
                    description = editCommand.toString()
                } else if (editCommand is f1.l_2) {
                    description = "FinishComposingTextCommand()"
                } else if (editCommand is f1.f_2) {
                    description = "DeleteAllCommand()"
                } else {
                    // Any other command is named by its simple class name. A fixed placeholder is
                    // used when there is none, as with an anonymous class, whose simpleName is
                    // null.
                    val simpleName = editCommand::class.simpleName
                    description = "Unknown EditCommand: " + (simpleName ?: "{anonymous EditCommand}")
                }
                return builder.append(description).toString()
            }

            11 -> {
                // Kind 11 does nothing for a null uri. Otherwise the resolver in second must not
                // be null, because !! throws. The new attachment is appended to a copy of the
                // current list, and the copy goes to UpdateAttachmentsTask in the view model's
                // scope; this branch does not change uiState itself.
                val possibleUri = p1 as Uri?
                if (possibleUri != null) {
                    val resolver = second as ContentResolver?
                    val fileName2 = FileNames.getFileName(resolver!!, possibleUri)
                    val viewModel = first as AppointmentCreateCommentViewModel
                    val attachments = viewModel.uiState.value.attachments.toMutableList()
                    attachments.add(Attachment(possibleUri, fileName2))
                    viewModel.viewModelScope.launch(
                        block = UpdateAttachmentsTask(viewModel, attachments, null) as suspend CoroutineScope.() -> Unit
                    )
                }
                return Unit
            }

            12 -> {
                // Kind 12 copies the draft's text and attachments from the state in first into the
                // view model's uiState, keeping its other fields. It returns a
                // CommentDisposeEffect for the view model with mode 1. The argument is only cast.
                p1 as I_2
                val groupInfo = first as State
                val text = (groupInfo.value as CommentDraft).text
                val attachments = (groupInfo.value as CommentDraft).attachments
                val viewModel = second as AppointmentCreateCommentViewModel
                val uiState = viewModel.uiState
                uiState.value = uiState.value.copy(comment = text, attachments = attachments)
                return CommentDisposeEffect(viewModel, 1)
            }

            13 -> {
                // Kind 13 dismisses the sheet in first for every source, then sets a flag by
                // ordinal: 0 opens the camera, and 1 and 2 open the picker. Any other ordinal only
                // dismisses the sheet. The chosen source is stored together with the flag.
                val recentlyUpdatedBundle = p1 as AttachmentSource
                SheetActions.dismiss(first as SheetController)
                val viewModel = second as AppointmentCreateCommentViewModel
                val ordinal = recentlyUpdatedBundle.ordinal
                val uiState = viewModel.uiState
                if (ordinal != 0) {
                    if (ordinal != 1) {
                        if (ordinal == 2) {
                            uiState.value = uiState.value.copy(isPickerOpen = true, selectedSource = recentlyUpdatedBundle)
                        }
                    } else {
                        uiState.value = uiState.value.copy(isPickerOpen = true, selectedSource = recentlyUpdatedBundle)
                    }
                } else {
                    uiState.value = uiState.value.copy(isCameraOpen = true, selectedSource = recentlyUpdatedBundle)
                }
                return Unit
            }

            14 -> {
                val screenRefreshStateIndicator = p1 as CreateAction
                // Kind 14 acts only on SubmitAction, and it closes the sheet before calling
                // create.
                if (screenRefreshStateIndicator == SubmitAction) {
                    (first as SheetController).close()
                    (second as AppointmentCreateViewModel).create()
                }
                return Unit
            }

            15 -> {
                // Kind 15 clears the state in second and starts SelectDateTask for the chosen
                // calendar in the view model's scope. It then hides the calendar straight away,
                // without waiting for the task.
                val calendar_3 = p1 as Calendar
                (second as MutableState).value = null
                val viewModel = first as AppointmentCreateViewModel
                viewModel.viewModelScope.launch(
                    block = SelectDateTask(viewModel, calendar_3, null) as suspend CoroutineScope.() -> Unit
                )
                viewModel.setCalendarVisible(false)
                return Unit
            }

            16 -> {
                // Kind 16 fills the grid in a fixed order: title, status and schedule sections,
                // one item per entry of info.files, then the footer. The sections and the footer
                // go through O.u_2.a with their InfoGridSpans entry and 5. The files go through n
                // with no keys, and ContentTypeLambda supplies their content types.
                val gridScope = p1 as O.u_2
                val info = first as AppointmentInfo
                val titleContent = InfoSectionContent(info, 0)
                O.u_2.a(gridScope, InfoGridSpans.TITLE, composableLambdaInstance(-511166605, true, titleContent), 5)
                val statusContent = InfoSectionContent(info, 1)
                O.u_2.a(gridScope, InfoGridSpans.STATUS, composableLambdaInstance(-1697930532, true, statusContent), 5)
                val scheduleContent = InfoSectionContent(info, 2)
                O.u_2.a(gridScope, InfoGridSpans.SCHEDULE, composableLambdaInstance(-1104441861, true, scheduleContent), 5)
                val files = info.files
                val size = files.size
                val contentType = ContentTypeLambda(InfoGridSpans.FILE_ITEM, files, 15)
                val viewModel = second as AppointmentInfoViewModel
                val fileContent = ItemContentLambda(files, viewModel, info, 16)
                val filesContent = composableLambdaInstance(699646206, true, fileContent)
                // The grid scope must also be an O.h_2. Otherwise this cast throws after the three
                // sections are added and before any file item is added.
                val gridScopeImpl = gridScope as O.h_2
                gridScopeImpl.n(size, null, null, contentType, filesContent)
                val footerContent = InfoComposableSingletons.FOOTER_CONTENT
                O.u_2.a(gridScopeImpl, InfoGridSpans.FOOTER, footerContent, 5)
                return Unit
            }

            17 -> {
                // Kind 17 counts a null quantity as 0, so the new quantity is 1 on increase and -1
                // on decrease. A quantity of 3 becomes 4 or 2.
                val increase = p1 as Boolean
                val cartItem = second as CartItem
                val viewModel = first as MarketCompanyCartViewModel
                if (increase) {
                    viewModel.updateQuantity((cartItem.quantity ?: 0) + 1, cartItem.id)
                } else {
                    viewModel.updateQuantity((cartItem.quantity ?: 0) - 1, cartItem.id)
                }
                return Unit
            }

            18 -> {
                // Kind 18 adds one item per entry of the list in first, with no keys. Content
                // types come from ContentTypeLambda, and content comes from RentItemContentLambda
                // in mode 4, bound to the view model in second.
                val listScope = p1 as androidx.compose.foundation.lazy.LazyListScope
                val six1 = first as List<*>
                listScope.items(
                    six1.size, null,
                    ContentTypeLambda(RentContentTypes.ITEM, six1, 16),
                    composableLambdaInstance(-632812321, true, RentItemContentLambda(4, six1, second as MyRentHomeViewModel))
                )
                return Unit
            }

            19 -> {
                // Kind 19 only casts the argument: each matching permission's enabled flag is
                // flipped from its current value rather than set from the argument. A null key is
                // replaced by an empty string before comparing. Nothing changes unless details is
                // a CompanyDetails.
                p1 as Boolean
                var permissionKey = (second as PermissionItem).key
                if (permissionKey == null) permissionKey = ""
                val profileDataViewModel = first as ProfileMyCompanyViewModel
                val eActionMutableStateFlow = profileDataViewModel.state
                val sectionUiState_6 = eActionMutableStateFlow.value.form.details
                if (sectionUiState_6 is CompanyDetails) {
                    // Every permission whose key equals the target is toggled, so duplicate keys
                    // all flip. The form and the state are rebuilt with copy, so their other
                    // fields carry over.
                    val permissions = sectionUiState_6.permissions.items.map { permission ->
                        if (permission.key == permissionKey) permission.withEnabled(!permission.enabled) else permission
                    }
                    eActionMutableStateFlow.value = eActionMutableStateFlow.value.copy(
                        form = eActionMutableStateFlow.value.form.copy(
                            details = sectionUiState_6.copy(permissions = PermissionList(permissions))
                        )
                    )
                }
                return Unit
            }

            20 -> {
                // Kind 20 rebuilds every premise whose id equals the captured premise's id. The
                // new item keeps its id, rentId and title and takes the argument as its last
                // value; other premises stay the same objects. Nothing changes unless details is a
                // CompanyDetails.
                val checked = p1 as Boolean
                val premiseId = (second as PremiseItem).id
                val p0 = first as ProfileMyCompanyViewModel
                val eActionMutableStateFlow2 = p0.state
                val sectionUiState_ = eActionMutableStateFlow2.value.form.details
                if (sectionUiState_ is CompanyDetails) {
                    val mutableList_ = sectionUiState_.premises.items.map { premise ->
                        if (premise.id == premiseId) {
                            PremiseItem(premise.id, premise.rentId, premise.title, checked)
                        } else {
                            premise
                        }
                    }
                    eActionMutableStateFlow2.value = eActionMutableStateFlow2.value.copy(
                        form = eActionMutableStateFlow2.value.form.copy(
                            details = sectionUiState_.copy(premises = PremiseList(mutableList_))
                        )
                    )
                }
                return Unit
            }

            21 -> {
                val six_ = p1 as androidx.compose.foundation.lazy.LazyListScope
                // Kind 21 requires first to be a CompanyDetails. Each premise becomes one item,
                // with content from CompanyItemContentLambda in mode 0; kind 23 uses the same
                // lambda in mode 1.
                val list = ((first as ViewState) as CompanyDetails).premises.items
                six_.items(
                    list.size, null,
                    ContentTypeLambda(PremiseContentTypes.PREMISE, list, 17),
                    composableLambdaInstance(-632812321, true, CompanyItemContentLambda(list, second as ProfileMyCompanyViewModel, 0))
                )
                return Unit
            }

            22 -> {
                // Kind 22 takes the comment text as its argument. The comment input is cleared in
                // every case. The send starts only when form.services holds an entry with the
                // captured service's id. In that case the save button is disabled and the comment
                // sheet hidden before SendServiceCommentTask is launched.
                val popState = p1 as String
                val profileMyCompanyViewModel_ = first as ProfileMyCompanyViewModel
                profileMyCompanyViewModel_.clearCommentInput()
                val room = ((second as ServiceEntry) as CompanyServiceItem).id
                val asField_ = profileMyCompanyViewModel_.state
                // The form is read before the state update below, and that copy changes only the
                // button state and sheet visibility. The task therefore receives the same form
                // content that was read here.
                val section4 = asField_.value.form
                val section = section4.services.firstOrNull { it.id == room }
                if (section != null) {
                    asField_.value = asField_.value.copy(
                        saveButtonState = ButtonState.DISABLED,
                        isCommentSheetVisible = false
                    )
                    profileMyCompanyViewModel_.viewModelScope.launch(
                        block = SendServiceCommentTask(
                            profileMyCompanyViewModel_, section4, section, popState, room, null
                        ) as suspend CoroutineScope.() -> Unit
                    )
                }
                return Unit
            }

            // Kinds 23 to 28 go to the helpers above, while kind 29 and any other value reach the
            // else branch.
            23 -> return buildPagedList(p1)
            24 -> return onPermissionGranted(p1)
            25 -> return onPantryResult(p1)
            26 -> return onItemSelected(p1)
            27 -> return onOfferSelected(p1)
            28 -> return onParkingResult(p1)
            else -> {
                // Owner items come before resident items. Both sizes are read from the current
                // state, and first must also be a MutableState for the resident content.
                val listScope = p1 as androidx.compose.foundation.lazy.LazyListScope
                val two = first as State
                val eStateList_ = (two.value as ParkingInfoUiState).owners
                // Owner rows use ContentTypeLambda with 25 and ListItemContentLambda with 11, and
                // receive only the owners list: neither the view model nor the state.
                val ownerContentType = ContentTypeLambda(ParkingContentTypes.OWNER, eStateList_, 25)
                val ownerContent = ListItemContentLambda(eStateList_, 11)
                listScope.items(eStateList_.size, null, ownerContentType, composableLambdaInstance(-632812321, true, ownerContent))
                val dividerEState_3 = (two.value as ParkingInfoUiState).residents
                val residentContentType = ContentTypeLambda(ParkingContentTypes.RESIDENT, dividerEState_3, 26)
                val viewModel = second as ParkingInfoScreenViewModel
                val selection = two as MutableState
                // Resident rows receive the residents list, the state cast from first and the view
                // model in second, built through ItemContentLambda with 21.
                val residentContent = ItemContentLambda(dividerEState_3, selection, viewModel, 21)
                listScope.items(dividerEState_3.size, null, residentContentType, composableLambdaInstance(-632812321, true, residentContent))
                return Unit
            }
        }
    }
}
