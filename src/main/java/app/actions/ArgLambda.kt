/*
 * Bundles two captured values, a flag and a selector into one function object of one argument, and
 * `invoke` switches on `kind` to run one handler. Kinds 0 to 8 each have their own branch, and any
 * other value falls to the route listener registration. Each branch casts `firstArg`, `secondArg`
 * and `p1` to the types it needs, so a mismatched caller fails with a cast exception. `thirdArg`
 * is a plain flag whose meaning differs per branch. Most branches return `Unit`; branches 0, 3 and
 * the last one return a value.
 */
package app.actions

import androidx.lifecycle.viewModelScope
import charts.ChartData
import androidx.compose.runtime.internal.composableLambdaInstance
import dialogs.DeferredCall
import effects.EffectCleanup
import effects.EffectDisposal
import estatejobs.OpenImagesJob
import headers.HeaderSection
import inputfields.FieldSpec
import joinapartment.JoinApartmentFormItem
import joinapartment.JoinApartmentFormParts
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import lists.ListScope
import navigation.RouteHost
import navlisteners.RouteListener
import observables.ObservableList
import platform.UriOpener
import richtext.AnnotatedText
import richtext.TaggedItem
import ru.evdalio.ujin20.feature.preMainScreen.estateObjects.estateObjectInfo.viewModel.EstateObjectInfoViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileJoinApartmentFillUserdataViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioSettingsViewModel
import scenariojobs.ScenarioLoadJob
import screens.ScreenActions
import sections.ListSection
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * The primary constructor holds the state every branch reads; the secondary constructors only
 * reorder arguments into it.
 */
class ArgLambda(
    val firstArg: Any?,
    val secondArg: Any?,
    val thirdArg: Boolean,
    val kind: Int,
) : (Any?) -> Any? {
    /**
     * Fixes `thirdArg` to false and `kind` to 0, so a lambda built this way always updates the
     * source side in branch 0.
     */
    constructor(loadKind: LoadKind, tracker: LoadStateTracker) : this(loadKind, tracker, false, 0)

    /**
     * Same fields as the primary constructor, with the flag passed second; the two flag-first
     * forms differ only in argument order.
     */
    constructor(firstArg: Any?, thirdArg: Boolean, secondArg: Any?, kind: Int) : this(firstArg, secondArg, thirdArg, kind)

    constructor(thirdArg: Boolean, firstArg: Any?, secondArg: Any?, kind: Int) : this(firstArg, secondArg, thirdArg, kind)

    override fun invoke(p1: Any?): Any? =
        when (kind) {
            0 -> {
                // A null snapshot starts the source from IDLE and leaves the mediator null unless
                // the flag asks for a mediator update.
                val snapshot = p1 as LoadStatesSnapshot?
                var source = snapshot?.source ?: LoadStateSet.IDLE
                var mediator = snapshot?.mediator
                val loadKind = firstArg as LoadKind
                // thirdArg picks the side that gets the update. Either side is updated on top of
                // its prior states, the mediator starting from IDLE when it has none yet.
                if (thirdArg) {
                    mediator = (mediator ?: LoadStateSet.IDLE).updatedFor(loadKind)
                } else {
                    source = source.updatedFor(loadKind)
                }
                // The tracker gets the untouched snapshot together with the recomputed source and
                // mediator sets.
                LoadStateTracker.combine(secondArg as LoadStateTracker, snapshot, source, mediator)
            }
            1 -> {
                // `p1` is the position of the tapped image in `images`; the cast runs even when
                // the flag blocks the launch.
                val index = (p1 as Number).toInt()
                if (!thirdArg) {
                    val viewModel = firstArg as EstateObjectInfoViewModel
                    val images = secondArg as List<*>
                    // The job runs in `viewModelScope`, so it is cancelled together with the view
                    // model.
                    viewModel.viewModelScope.launch(
                        block = OpenImagesJob(viewModel, images, index, null) as suspend CoroutineScope.() -> Unit,
                    )
                }
                Unit
            }
            2 -> {
                val token = (p1 as Number).toInt()
                if (thirdArg) {
                    val first = firstArg as AnnotatedText
                    // Start and end are both `token`, so only "URL" annotations covering that one
                    // offset are found, and each match is opened in turn.
                    val value = first.annotationsAt(token, token, "URL")
                    value.forEach {
                        (secondArg as UriOpener).openUri((it as TaggedItem).item as String)
                    }
                }
                Unit
            }
            3 -> {
                val viewModel = firstArg as SmartHomeScenarioSettingsViewModel
                val scenarioId = secondArg as Long?
                if (viewModel.currentScenarioId != scenarioId) {
                    viewModel.currentScenarioId = null
                    viewModel.loadedScenario = null
                    viewModel.editMode = false
                }
                viewModel.editMode = thirdArg
                viewModel.currentScenarioId = scenarioId
                viewModel.viewModelScope.launch(
                    block = ScenarioLoadJob(scenarioId, thirdArg, viewModel, null) as suspend CoroutineScope.() -> Unit,
                )
                // The disposal object is the branch's result, returned to the caller instead of
                // `Unit`.
                EffectDisposal(viewModel, 7)
            }
            4 -> {
                // The four form items with indexes 0 to 3 and then the footer are added in this
                // order, so the order of calls sets their order in the list.
                val builder = p1 as ListScope
                val formState = firstArg as MutableState<Any?>
                val viewModel = secondArg as ProfileJoinApartmentFillUserdataViewModel
                builder.addItem(content = composableLambdaInstance(-1602944575, true, JoinApartmentFormItem(thirdArg, formState, viewModel, 0)))
                builder.addItem(content = composableLambdaInstance(506580202, true, JoinApartmentFormItem(thirdArg, formState, viewModel, 1)))
                builder.addItem(content = composableLambdaInstance(1513261449, true, JoinApartmentFormItem(thirdArg, formState, viewModel, 2)))
                builder.addItem(content = composableLambdaInstance(-1775024600, true, JoinApartmentFormItem(thirdArg, formState, viewModel, 3)))
                builder.addItem(content = JoinApartmentFormParts.footerItem)
                Unit
            }
            5 -> {
                val text = p1 as String
                // Example: with the flag set, a 10-character text is passed on and an 11-character
                // one is dropped; with the flag clear, every text is passed on.
                if (!thirdArg || text.length <= 10) {
                    (firstArg as (Any?, String) -> Any?).invoke((secondArg as FieldSpec).field, text)
                }
                Unit
            }
            6 -> {
                // A null or unknown key finds no point and gets amount 0.
                val selected = p1 as Int?
                val amount = ((firstArg as State<Any?>).value as ChartData).points[selected]?.amount ?: 0.0f
                val isSelectable = thirdArg || amount > 0f
                val selection = secondArg as MutableState<Any?>
                // Tapping the current selection clears it, and so does tapping an unselectable
                // point. Example: selection 2, tap 2 gives null; tap 3 with amount 0 and the flag
                // clear also gives null.
                selection.value = if (selected == selection.value || !isSelectable) null else selected
                Unit
            }
            7 -> {
                val value = p1 as Map<*, *>
                val onResult = firstArg as (Map<*, *>) -> Any?
                if (value.isNotEmpty() && value.values.any { !(it as Boolean) } && thirdArg) {
                    val pending = secondArg as MutableState<Any?>
                    pending.value = DeferredCall(onResult, value, pending, 14)
                } else {
                    onResult.invoke(value)
                }
                Unit
            }
            8 -> {
                // The list section goes before the header section, both sharing the same actions
                // and flag.
                val builder = p1 as ListScope
                val items = firstArg as List<*>
                val actions = secondArg as ScreenActions
                builder.addItem(content = composableLambdaInstance(-1660671947, true, ListSection(items, actions, thirdArg, 1)))
                builder.addItem(content = composableLambdaInstance(323473054, true, HeaderSection(actions, thirdArg, 1)))
                Unit
            }
            else -> {
                // Registers a new listener on the host and returns a cleanup object that holds
                // both host and listener.
                val items = secondArg as ObservableList
                val host = firstArg as RouteHost
                val listener = RouteListener(thirdArg, items, host)
                host.listeners.register(listener)
                EffectCleanup(17, host, listener)
            }
        }
}
