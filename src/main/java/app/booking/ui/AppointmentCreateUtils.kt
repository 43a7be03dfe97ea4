// The facade keeps its default JVM name: AppointmentCreateUtils is the object of AppointmentCreateUtils.5.kt.

package app.booking.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import autoscripts.AutoScriptAction
import autoscripts.AutoScriptModel
import autoscripts.AutoScriptSchedule
import autoscripts.AutoScriptTrigger
import autoscripts.AutoScriptType
import autoscripts.Capability
import autoscripts.CapabilityType
import autoscripts.ExecutionInterval
import autoscripts.SignalDevice
import autoscripts.TriggerCondition
import autoscripts.TriggerOperator

import construction.ComplexAction
import construction.ComplexInfo
import construction.ComplexIpoteka
import construction.ComplexPrice
import construction.DeveloperConfig

import devices.AddDeviceInfo
import devices.ConnectedDevice
import devices.ControlSignal
import devices.ControlType
import devices.DeviceSignal
import devices.ManagementControl

import kotlin.NoWhenBranchMatchedException

import schedule.ScheduleStatus

import scripts.ComposableDispatcher
import scripts.ScriptModeMapper

import uitext.PlainText
import uitext.PluralText
import uitext.ResourceId
import uitext.UiText

import ru.evdalio.smarthome.data.entity.response.autoScripts.AutoScriptsInfoApi
import ru.evdalio.smarthome.data.entity.response.autoScripts.decodeHTMLSpecialEntities
import ru.evdalio.smarthome.data.entity.response.devices.SmartHomeAddDeviceData
import ru.evdalio.smarthome.data.entity.response.devices.SmartHomeConnectedDeviceApi
import ru.evdalio.smarthome.data.entity.response.devices.SmartHomeDeviceSignalApi
import ru.evdalio.storage.feature.construction.entity.ComplexInfoStorage

import android.content.Context
import android.content.res.Resources
import android.util.Log
import android.support.v4.media.session.b_2
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.dimensionResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.ViewModelStoreOwner
import ru.evdalio.uikit.components.PrimaryButton
import app.screens2.optionList
import app.sections.SectionConfig
import app.ui.cards.ContentCard
import ru.evdalio.uikit.components.ButtonType
import chat.ChatInput
import chatinput.EmptyChatInputState
import chatinput.FilledChatInputState
import chatstate.ChatInputState
import components.LoadingViews
import components.ViewUtils
import dialogs.BookingResultScreen
import navigation.LocalNavigator
import profile.UserStatusInfo
import profile.UserStatusType
import resources.ApartmentsFilterDimens
import app.di.ApartmentsFilterStrings
import ru.evdalio.uikit.theme.AppTheme
import timeslots.Timeslot
import ui.currentResources
import ru.evdalio.ujin20.feature.appointments.viewModel.AppointmentCreateViewModel
import androidx.activity.OnBackPressedCallback
import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLifecycleOwner
import app.di.ApartmentsFilterResIds
import app.ui.shared.getDimenDp
import app.ui3.DropDownButton
import common.R
import components.TitledSection
import components.titleTextStyle
import androidx.compose.ui.graphics.ImageBitmap
import listing.PhonebookAction
import stuffpasses.PhoneContact
import listing.SelectionCallback
import surface.ThemedText
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.width
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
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
import typography.bodyMdRegular
import typography.bodySmRegular
import typography.captionRegular
import androidx.compose.material3.MaterialTheme as MaterialTheme3
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.ui.unit.dp
import buttons.primary_button_simple
import common.ValuePair
import components.module_common_value2_norm
import controls.filled_button
import dialogs.Dialogs
import messages.InfoMessage
import popups.Popups
import progress.Progress
import rejection.RejectEmployeeDialog
import ru.evdalio.ujin20.feature.profile.viewModel.myCompany.ProfileMyCompanyViewModel
import templates.TemplateProvider
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.style.TextAlign
import checkbox.CheckboxRow
import company.CompanyItem
import components.InputField
import input.DefaultInputState
import input.EmailInput
import input.ErrorInputState
import input.PhoneInput
import input.TextInput
import menu.MenuItemRow
import search.SearchTopBar
import selection.SelectionStyle
import toolbar.EmptyAction
import toolbar.SearchConfig
import typography.labelStyle
import typography.messageStyle
import ru.evdalio.uikit.components.FullScreenLoader as LoaderContainer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.LocalTextStyle
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.times
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import ru.evdalio.ujin20.feature.mainScreen.viewModel.MyPassWidgetViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.pantry.PantryInfoScreenViewModel
import ru.evdalio.uikit.components.ConfirmDialog
import cards.SectionCard
import checkbox.LabeledCheckbox
import app.ui2.observe
import ru.evdalio.uikit.effects.ViewModelLifecycleEffect
import fields.PassFieldType
import navigation.ScreenDismiss
import rows.ProgressIndicatorRow
import ru.evdalio.ujin20.feature.guestPasses.create.viewModel.GuestPassesCreateViewModel
import app.ui.shared.UiHelpers
import toolbar.NoAction
import toolbar.TextConfig
import toolbar.TopBarConfig
import app.screens2.ComposeScreens
import app.screens2.showLoading
import app.screens2.openApartmentSelector
import app.screens2.toolbarContent
import ui.ToolbarLayout
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.ui.layout.Layout
import app.compose.screens.ScreenComposables
import app.compose.screens.SelectorCard
import navigation.ActivityLauncher
import app.ui.kit.R as UiKitR
import ru.evdalio.ujin20.feature.preMainScreen.map.viewModel.MapViewModel

/**
 * Maps construction, smart-home and auto-script API and storage models onto
 * UI models, and resolves UI text.
 */
@JvmField
var cache: ScheduleStatus? = null

@JvmField
var sharedProvider: ScheduleStatus? = null

/**
 * Turns any UiText into a string inside composition, using the context from LocalContext. Plain
 * text is returned as is, a ResourceId is formatted with its args spread as varargs, and a
 * PluralText picks the plural form for its quantity before formatting with its args. The when has
 * no else branch, so it compiles only while these three are every kind of UiText; a new kind must
 * be handled here and in the Context overload.
 */
@Composable
fun UiText.resolveText(): String {
    val context = LocalContext.current
    return when (this) {
        is PlainText -> text
        is ResourceId -> context.getString(resId, *args.toTypedArray())
        is PluralText -> context.resources.getQuantityString(resId, quantity, *args.toTypedArray())
    }
}

/**
 * Copies the stored complex field by field into the UI model. Every nullable list (image URLs,
 * prices, ipoteka entries) becomes an empty list, so the UI never receives a null list, while
 * action and developerConfig stay null when absent. For example, a stored complex with prices null
 * and two ipoteka entries gives an empty prices list and two ComplexIpoteka items.
 */
fun ComplexInfoStorage.toComplexInfo(): ComplexInfo {
    return ComplexInfo(
        id = id,
        realId = realId,
        uid = uid,
        buildProgress = buildProgress,
        viewComplexReadiness = viewComplexReadiness,
        imagesUrls = imagesUrls ?: emptyList(),
        title = title,
        address = address,
        dateEnd = dateEnd,
        prices = prices?.map { ComplexPrice(it.title, it.countText, it.text, it.typeApartment) }
            ?: emptyList(),
        description = description,
        site = site,
        descriptionMore = descriptionMore,
        hasSmartHouse = hasSmartHouse,
        ipoteka = ipoteka?.map { ComplexIpoteka(it.logo, it.title, it.text) } ?: emptyList(),
        action = action?.let { ComplexAction(it.type, it.title, it.number) },
        demoFlatUid = demoFlatUid,
        developerConfig = developerConfig?.let {
            // The four values are passed positionally, so their order must match the
            // DeveloperConfig constructor: the buy flag and its text, then the tour flag and its
            // text.
            DeveloperConfig(it.buyEnabled, it.buyButtonText, it.tourEnabled, it.tourButtonText)
        }
    )
}

/**
 * Unlike the complex mapper, missing signals or devices stay null here rather than becoming empty
 * lists, so users of AddDeviceInfo must still check for null. Each signal goes through
 * toDeviceSignal and each device through toConnectedDevice.
 */
fun SmartHomeAddDeviceData.toAddDeviceData(): AddDeviceInfo {
    return AddDeviceInfo(
        serialnumber = serialnumber,
        signals = signals?.map { it.toDeviceSignal() },
        devices = devices?.map { it.toConnectedDevice() }
    )
}

/**
 * Maps one connected device: a null serial or hint becomes empty text, while title and tid pass
 * through unchanged and signals keep the null-stays-null rule.
 */
fun SmartHomeConnectedDeviceApi.toConnectedDevice(): ConnectedDevice {
    return ConnectedDevice(
        title = title,
        serial = serial.orEmpty(),
        hint = hint.orEmpty(),
        signals = signals?.map { it.toDeviceSignal() },
        controlSignals = controlSignals?.map {
            // Each control signal keeps its name, with null turned into empty text, and gets a
            // ManagementControl only when the API sent a control; a missing control leaves control
            // null rather than Unknown.
            ControlSignal(
                name = it.name.orEmpty(),
                control = it.control?.let { c ->
                    val type = c.type.orEmpty()
                    // The type string is compared for exact, case-sensitive equality with each
                    // ControlType value in declaration order, and the first match wins. A type
                    // matching no entry becomes ControlType.Unknown, so a value that differs from
                    // an entry only in letter case also maps to Unknown unless another entry
                    // matches it exactly.
                    ManagementControl(
                        ControlType.values().firstOrNull { entry -> entry.value == type } ?: ControlType.Unknown
                    )
                }
            )
        },
        tid = tid
    )
}

/**
 * Null text fields become empty text. required becomes true only when the API value equals 1; any
 * other value gives false.
 */
fun SmartHomeDeviceSignalApi.toDeviceSignal(): DeviceSignal {
    return DeviceSignal(
        name = name.orEmpty(),
        title = title.orEmpty(),
        type = type.orEmpty(),
        url = url.orEmpty(),
        required = required == 1
    )
}

/**
 * Builds the UI model of one automation scenario. triggers is the list of known signal devices,
 * and each trigger parameter looks up its room, device and signal there by signalId. Absent lists
 * (actions, trigger params, schedules, capabilities, hidden users) become empty lists, while
 * launchMode and executionInterval stay null when the API omits them. The title is passed through
 * decodeHTMLSpecialEntities before it reaches the model.
 */
fun AutoScriptsInfoApi.toAutoScript(triggers: List<SignalDevice>): AutoScriptModel {
    return AutoScriptModel(
        scenarioId = scenarioId,
        title = title.decodeHTMLSpecialEntities(),
        type = AutoScriptType.fromValue(type),
        color = color,
        enabled = enabled,
        favorite = favorite,
        userProfileIds = hideFromUsers ?: emptyList(),
        actions = actions?.map {
            // Both secondsIn and layoutId parse setSvIn. "45" gives secondsIn 45 and layoutId -1.
            // "Layout:12" gives secondsIn 0 and layoutId 12, and other text gives 0 and -1.
            AutoScriptAction(
                roomId = it.room.id,
                roomTitle = it.room.title,
                deviceSerial = it.device.serialNumber,
                deviceName = it.device.name,
                signalId = it.signal.id,
                signalName = it.signal.name,
                signalTitle = it.signal.title,
                secondsIn = it.setSvIn.toLongOrNull() ?: 0L,
                sceneValue = it.setSvOn ?: 0,
                sceneAfter = it.setSvAfter ?: 0,
                layoutId = it.setSvIn.lowercase().substringAfter("layout:", "").toLongOrNull()
                    ?: -1L
            )
        } ?: emptyList(),
        triggers = trigger?.let { triggerApi ->
            triggerApi.params?.map { param ->
                val trigger = ComposableDispatcher.findRoom(param.signalId, triggers)
                // The local named trigger, declared just above, holds the room found for this
                // signal and shadows the receiver's trigger property inside this lambda, so
                // trigger?.roomId and trigger?.title below read that room. A signalId missing from
                // the triggers list leaves room, device and signal null: the trigger keeps its
                // signalId but gets null room and device fields and empty signalName text.
                val device = ComposableDispatcher.findDevice(param.signalId, triggers)
                val signal = ComposableDispatcher.findSignal(param.signalId, triggers)
                // An unknown or missing condition value falls back to TriggerCondition.EQUAL
                // before the collapse below.
                val parsedCondition = TriggerCondition.values().firstOrNull { it.value == param.condition }
                    ?: TriggerCondition.EQUAL
                // The operator is matched case-insensitively against each TriggerOperator value
                // and defaults to OR. It is read from triggerApi rather than from param, so every
                // trigger of one scenario gets the same operator.
                AutoScriptTrigger(
                    or = TriggerOperator.values().firstOrNull { it.value.equals(triggerApi.operator, ignoreCase = true) }
                        ?: TriggerOperator.OR,
                    roomId = trigger?.roomId,
                    roomTitle = trigger?.title,
                    deviceSerial = device?.serial,
                    deviceName = device?.name,
                    signalId = param.signalId,
                    signalName = signal?.title.orEmpty(),
                    // Collapses the parsed condition to GREATER, LESS or EQUAL by its position in the enum.
                    condition = when (parsedCondition.ordinal) {
                        // Ordinals 0 and 1 become GREATER, 2 and 3 become LESS and 4 becomes
                        // EQUAL; an entry at ordinal 5 or above throws
                        // NoWhenBranchMatchedException. Reordering or extending TriggerCondition
                        // therefore changes what this mapping returns or makes it throw.
                        0, 1 -> TriggerCondition.GREATER
                        2, 3 -> TriggerCondition.LESS
                        4 -> TriggerCondition.EQUAL
                        else -> throw NoWhenBranchMatchedException()
                    },
                    secondsIn = param.value.toLongOrNull() ?: 0L,
                    layoutId = param.value.lowercase().substringAfter("layout:", "").toLongOrNull()
                        ?: -1L
                )
            }
        } ?: emptyList(),
        schedule = schedules?.map {
            // Week days become a set, so a day listed twice counts once, and a missing hour or
            // minute starts at 0: atHour 7 with no atMinute starts at 7:00. The execution interval
            // below follows the same rule for both ends, so from 8:30 with no to gives a window
            // from 8:30 to 0:00.
            AutoScriptSchedule(
                weekDays = it.atWeekDay?.toSet() ?: emptySet(),
                startHour = it.atHour ?: 0,
                startMinutes = it.atMinute ?: 0
            )
        } ?: emptyList(),
        launchMode = mode?.let { ScriptModeMapper.toLaunchMode(it) },
        executionInterval = executionInterval?.let { interval ->
            ExecutionInterval(
                weekDays = interval.days?.toSet() ?: emptySet(),
                startHour = interval.from?.hour ?: 0,
                startMinutes = interval.from?.minute ?: 0,
                endHour = interval.to?.hour ?: 0,
                endMinutes = interval.to?.minute ?: 0
            )
        },
        capabilities = capabilities?.map { capability ->
            Capability(
                type = CapabilityType.fromValue(capability.type),
                value = capability.value
            )
        } ?: emptyList()
    )
}

/**
 * Chooses the empty state only when the text has no characters and there is no attachment.
 * Whitespace-only text, or an attachment with no text, gives the filled state; for example, a
 * single space with no attachments counts as filled.
 */
fun ChatInput.toChatInputState(): ChatInputState
{
    return if (text.length == 0 && !hasAttachments) {
        EmptyChatInputState
    } else {
        FilledChatInputState
    }
}

/**
 * Same mapping as the composable resolveText, for callers outside composition that hold a Context;
 * both copies must change together whenever UiText gains a kind.
 */
fun UiText.resolveText(context: Context): String {
    return when (this) {
        is PlainText -> text
        is ResourceId -> context.getString(resId, *args.toTypedArray())
        is PluralText -> context.resources.getQuantityString(resId, quantity, *args.toTypedArray())
    }
}

/**
 * Plain text counts as empty only when it has no characters, so whitespace is not empty.
 * Resource-based texts count as empty when resId is 0 or -1, whatever their args or quantity.
 * isNotEmptyText is the plain negation of this.
 */
val UiText.isEmptyText: Boolean
    get() = when (this) {
        is PlainText -> text.isEmpty()
        is ResourceId -> resId == -1 || resId == 0
        is PluralText -> resId == -1 || resId == 0
    }

val UiText.isNotEmptyText: Boolean
    get() = !isEmptyText

/**
 * Tests a Unicode code point rather than a char, so characters outside the Basic Multilingual
 * Plane are classified too. Only the seven punctuation general categories count, and symbol
 * categories do not: a hyphen (DASH_PUNCTUATION) or an exclamation mark (OTHER_PUNCTUATION) gives
 * true, while a plus sign (MATH_SYMBOL) or a dollar sign (CURRENCY_SYMBOL) gives false.
 */
fun isPunctuation(codePoint: Int): Boolean {
    return when (Character.getType(codePoint)) {
        // Character.getType returns an Int while the category constants are Bytes, hence the toInt
        // on each.
        Character.CONNECTOR_PUNCTUATION.toInt(), // Pc
        Character.DASH_PUNCTUATION.toInt(), // Pd
        Character.END_PUNCTUATION.toInt(), // Pe
        Character.FINAL_QUOTE_PUNCTUATION.toInt(), // Pf
        Character.INITIAL_QUOTE_PUNCTUATION.toInt(), // Pi
        Character.OTHER_PUNCTUATION.toInt(), // Po
        Character.START_PUNCTUATION.toInt(), // Ps
        -> true
        else -> false
    }
}

/**
 * Composable because currentResources() is read during composition; the result is the raw resource
 * string with no formatting.
 */
@Composable
fun getStringResource(id: Int): String {
    val resources: Resources = currentResources()
    return resources.getString(id)
}

/**
 * params is spread into getString as format arguments, so the count and types must fit the
 * placeholders of the resource; a missing or wrongly typed argument fails at runtime.
 */
@Composable
fun getStringResource(id: Int, params: Array<out Any>): String {
    val resources: Resources = currentResources()
    return resources.getString(id, *params)
}

/**
 * Returns Nothing, so the compiler treats code after a call as unreachable, and a call can stand
 * in any expression, such as the right side of the elvis operator.
 */
fun throwIllegalArgument(message: String): Nothing {

    throw IllegalArgumentException(message)
}

/**
 * Chooses the label for a user status. No info or a null title gives empty text, a non-empty title
 * is shown as is, and only an empty title falls back to the localized name of the status type: a
 * null title with type OWNER gives empty text, while an empty title with type OWNER gives the
 * owner string. The inner when has no else, so a new UserStatusType entry needs a branch here
 * before the code compiles.
 */
@Composable
fun getUserStatusLabel(complexInfo: UserStatusInfo?): String {
    val complexInfoStorage: String? = complexInfo?.title

    val label = when {
        complexInfo == null || complexInfoStorage == null -> null

        complexInfoStorage.isNotEmpty() -> complexInfoStorage

        else -> when (complexInfo.type)
        {
            UserStatusType.OWNER -> getStringResource(
                ApartmentsFilterStrings.profile_user_status_owner
            )

            UserStatusType.RESIDENT -> getStringResource(
                ApartmentsFilterStrings.profile_user_status_resident
            )

            UserStatusType.RENTER -> getStringResource(
                ApartmentsFilterStrings.profile_user_status_renter
            )

            UserStatusType.FAMILY_MEMBER -> getStringResource(
                ApartmentsFilterStrings.profile_user_status_family_member
            )

            UserStatusType.CHILD -> getStringResource(
                ApartmentsFilterStrings.profile_user_status_child
            )
        }
    }

    return label ?: ""
}

/**
 * Date and timeslot step of appointment creation. The view model comes from the activity's
 * ViewModelStore, so it outlives this screen and is shared with any screen using the same owner.
 * The context must be an AppCompatActivity, or the casts throw ClassCastException. The chosen slot
 * lives only in this composable, and the executor step starts only once a slot is chosen.
 */
@Composable
fun AppointmentCreateScreen() {
    val activity = LocalContext.current as AppCompatActivity
    val navigator = LocalNavigator.current
    val darkTheme = isSystemInDarkTheme()
    val appointmentCreateViewModel: AppointmentCreateViewModel =
        hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    val state by appointmentCreateViewModel.uiState.collectAsState()

    // Both flags are remembered locally rather than kept in the view model, so they reset when the
    // screen leaves composition and comes back.
    var showNoTimeslotDialog by remember {
        mutableStateOf(false)
    }
    var selectedTimeslot by remember {
        mutableStateOf<Timeslot?>(null)
    }

    // Keyed on Unit, so the load runs once per entry into composition and never on recomposition.
    LaunchedEffect(Unit) {
        appointmentCreateViewModel.loadTimeslots()
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.screen, RectangleShape),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        ViewUtils.Toolbar(
            title = getStringResource(ApartmentsFilterStrings.appointment_date_title),
            showBackButton = true,
            onBackClick = { navigator.back() }
        )

        // While loading, the content column is left out and only the toolbar and the loading view
        // at the end are drawn.
        if (!state.isLoading)
        {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(ApartmentsFilterDimens.appointment_create_column_spacing)),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // A missing schedule shows an empty list rather than hiding the card.
                val groupedTimeSlots = state.timeslotSchedule?.slots ?: emptyList()

                // A title from state wins; the resource title is used only when state has none.
                val mealSlotText = state.timeslotSectionTitle
                    ?: getStringResource(ApartmentsFilterStrings.appointment_date_timeslot_section_title)

                // Any selection that is not a Timeslot, including null, clears the chosen slot
                // through the as? cast.
                ScreenScaffold(
                    Modifier.weight(1f),
                    mealSlotText,
                    { appointmentCreateViewModel.openDatePicker() },
                    groupedTimeSlots,
                    selectedTimeslot
                ) { timeslot -> selectedTimeslot = timeslot as? Timeslot }

                // Without a chosen slot the button only raises the no-timeslot dialog; with one,
                // the slot and the navigator go to chooseExecutor.
                PrimaryButton(
                    modifier = Modifier.padding(
                        top = dimensionResource(ApartmentsFilterDimens.appointment_create_column_spacing)
                    ),
                    text = getStringResource(ApartmentsFilterStrings.appointment_executor_choose_button),
                    type = ButtonType.DEFAULT,
                    onClick = {
                        val timeslot = selectedTimeslot
                        if (timeslot == null) {
                            showNoTimeslotDialog = true
                        } else {
                            appointmentCreateViewModel.chooseExecutor(timeslot, navigator)
                        }
                    }
                )
            }
        }
    }

    // Shown while isDatePickerVisible is true. Only available dates that carry a calendar are
    // offered; the others are dropped by mapNotNull. Picking a date clears the chosen slot first,
    // so a slot from the previous date cannot reach chooseExecutor, and then passes the date to
    // onDateSelected. Dismissing closes the picker through the view model.
    if (state.isDatePickerVisible)
    {
        b_2.showDatePicker(
            activity,
            state.availableDates.mapNotNull { it.calendar }.toTypedArray(),
            darkTheme = darkTheme,
            onDateSelected = { date ->
                selectedTimeslot = null
                appointmentCreateViewModel.onDateSelected(date)
            },
            onDismiss = { appointmentCreateViewModel.closeDatePicker() }
        )
    }

    // Confirm and dismiss both only lower the local flag; nothing is sent to the view model.
    if (showNoTimeslotDialog)
    {
        BookingResultScreen.Error(
            title = "",
            text = getStringResource(ApartmentsFilterStrings.appointment_no_selected_timeslot_dialog),
            onConfirm = { showNoTimeslotDialog = false },
            onDismiss = { showNoTimeslotDialog = false }
        )
    }

    if (state.isLoading)
    {
        LoadingViews.Text()
    }
}

@JvmField
var cachedImage: ImageBitmap? = null

/**
 * Registers a back-press callback for as long as this composable stays in composition. The
 * callback object is created once, and rememberUpdatedState lets it call the latest onBack every
 * time, so a new lambda from the caller never needs a new registration.
 */
@Composable
fun BackHandler(
    isEnabled: Boolean = true,
    onBack: () -> Unit
) {
    val currentOnBack by rememberUpdatedState(onBack)

    val backCallback = remember {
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

    // Throws IllegalStateException with this message when no OnBackPressedDispatcherOwner is
    // provided through the composition local.
    val backDispatcher = checkNotNull(LocalOnBackPressedDispatcherOwner.current) {
        "No OnBackPressedDispatcherOwner was provided via LocalOnBackPressedDispatcherOwner"
    }.onBackPressedDispatcher

    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the lifecycle owner and the dispatcher: when either changes, onDispose removes the
    // callback and it is added again for the new pair. Registering with the lifecycle owner means
    // the dispatcher counts the callback only while that lifecycle is at least started.
    DisposableEffect(lifecycleOwner, backDispatcher) {
        backDispatcher.addCallback(lifecycleOwner, backCallback)
        onDispose {
            backCallback.remove()
        }
    }
}

/**
 * Birthday picker row: a fixed required-birthday title above a drop-down button showing text, with
 * the click handed straight to onClick. The employee form passes either the stored date or a hint
 * as text.
 */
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

/**
 * Wraps SelectableRowsContent in a titled section and passes every argument positionally, in a
 * different order from the declaration, with clearText now ahead of viewAll. The names do not
 * describe what the guest pass screen passes: there viewAll gets skipValidation, clearText the
 * contacts-expanded flag, rowTitle the activity, iconSize the selected contact, counterTextSize
 * the open-contacts action, counterPadding the field errors and fixedHeightItemsCount the contacts
 * hint.
 */
@Composable
fun ListSection(
    modifier: Modifier,
    title: String,
    rows: List<*>,
    viewAll: Boolean,
    clearText: Boolean,
    rowTitle: AppCompatActivity?,
    horizontalScroll: Boolean,
    textFieldState: SelectionCallback,
    iconSize: PhoneContact?,
    counterTextSize: () -> Unit,
    counterPadding: Map<*, *>,
    animationDurationMillis: (String) -> Unit,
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

/**
 * Surface row whose ends are rounded independently: rounded picks the top corner radius and
 * roundedCorners the bottom one, each falling back to item_corner_radius_disabled. The row is at
 * least item_row_height tall and sized to the minimum intrinsic height of its content. Everything
 * else goes unchanged to ProfileRowContent together with the same shape. The guest pass screen
 * passes, as containerColor, whether no guest type is chosen while validation is on.
 */
@Composable
fun ProfileRow(
    modifier: Modifier = Modifier,
    title: String,
    enabled: Boolean,
    containerColor: Boolean,
    rowHeight: Color = AppTheme.colors.text.primary,
    value: String = "",
    singleLine: Boolean = true,
    description: String = "",
    trailingContent: ((Any?, Any?, Any?) -> Unit)? = null,
    isClickable: Boolean = false,
    showChevron: Boolean = true,
    rounded: Boolean = false,
    roundedCorners: Boolean = false,
    showElevationParam: Boolean = true,
    shadowColor: Boolean = false,
    onClick: (() -> Unit)? = null
) {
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
                isClickable,
                showChevron,
                value,
                singleLine,
                title,
                rowHeight
            )
        }
    )
}

/**
 * Guest fields section with a fixed title. From the guest pass screen, items holds the visible
 * guest fields, itemId the field errors, group the change handler, textFieldId the skip-validation
 * flag and guestPassDurationMinutes the clear handler; group and textFieldId swap places on the
 * way to GuestGroupsContent.
 */
@Composable
fun GuestPassesInfo(
    modifier: Modifier,
    items: List<*>,
    itemId: Map<*, *>,
    group: SelectionCallback,
    textFieldId: Boolean,
    guestPassDurationMinutes: (String) -> Unit
) {
    TitledSection(
        modifier,
        getStringResource(ApartmentsFilterStrings.guest_passes_info_user_group_title)
    ) {
        GuestGroupsContent(items, itemId, textFieldId, group, guestPassDurationMinutes)
    }
}

/**
 * Puts the option list inside a ContentCard; optionList receives items and config ahead of title.
 * The caller controls the size through modifier, as the appointment screen does with a weight that
 * fills the height above its button.
 */
@Composable
fun ScreenScaffold(
    modifier: Modifier,
    title: String,
    config: SectionConfig,
    items: List<*>,
    selection: Any?,
    onSelect: (Any?) -> Unit
) {
    ContentCard(modifier = modifier) {
        optionList(items, config, title, selection, onSelect)
    }
}

/**
 * Text input whose error style the user can clear: the state handed to TextInput comes from
 * isError and a remembered error state. Losing focus never restores the error style, and with
 * isError false the field is always Default, whatever happened before. Worked case: isError true,
 * user focuses, style becomes Default; isError goes false and then true again, style is Error once
 * more.
 */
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
    LaunchedEffect(isError) {
        errorInputState.value = TextInputState.Error
    }
    val inputState = if (isError) errorInputState.value else TextInputState.Default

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

/**
 * Draws the icon for a pass. Active passes get an onMain tint on the main accent background,
 * inactive ones the main accent tint on a muted surface. PIN and QR passes use fixed drawables and
 * PassMarker items a named icon from iconType, all three with the same padding from the widget
 * icon size dimension. The when has no else, so it compiles only while these branches cover every
 * PassItem.
 */
@Composable
fun PassIcon(
    item: PassItem,
) {
    val (iconTint, iconBackground) = if (item.isActive) {
        AppTheme.colors.accent.onMain to AppTheme.colors.accent.main
    } else {
        AppTheme.colors.accent.main to AppTheme.colors.surface.muted
    }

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

/**
 * Clickable card with the pass icon, followed in the same row by totalPrice only when it is not
 * null.
 */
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
            if (totalPrice != null) {
                Text(totalPrice)
            }
        }
    }
}

/**
 * Same card as PassActionCard, with the icon alone and no price text.
 */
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

/**
 * Row with the title and price on the left and at most one action button on the right, chosen by
 * status and price.
 */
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
                style = MaterialTheme3.typography.bodyMdRegular,
            )
            // A positive price is formatted into the price string; zero or a negative price shows
            // the free-price text instead.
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
                style = MaterialTheme3.typography.bodyMdRegular,
            )
        }

        val isPaid = price > 0
        when {
            // && binds tighter than ||, so statuses 2 and 3 always offer cancel while status 4
            // offers it only when unpaid. Worked case: status 4 with price 500 makes isPaid true,
            // so this branch fails, and since 4 is not 7, 8 or 10 no button is shown.
            status == 2 || status == 3 || status == 4 && !isPaid -> {
                ButtonComponent(
                    modifier = Modifier.width(dimensionResource(R.dimen.my_rent_booking_cell_cancel_button_width)),
                    buttonText = getStringResource(R.string.my_rent_booking_cancel),
                    onClick = { onCancel() },
                )
            }
            // Statuses 7, 8 and 10 offer repeat whatever the price; every other status shows no
            // button.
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

/**
 * Cell with an image and three lines of text. The title joins car, status and licensePlate with a
 * comma and space after dropping blank parts, so car "Sedan", a blank status and plate "A1" give
 * "Sedan, A1". The second line always shows date and model together, even when either is blank,
 * and the third shows brand.
 */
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
            Text(
                text = titleParts.filter { !it.isBlank() }.joinToString(),
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = dimensionResource(R.dimen.my_rent_booking_cell_title_padding_top)),
                color = AppTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme3.typography.bodyMdRegular,
            )
            Text(
                text = "$date \u2022 $model",
                color = AppTheme.colors.text.secondary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme3.typography.bodySmRegular,
            )
            Text(
                text = brand,
                color = AppTheme.colors.text.primary,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = MaterialTheme3.typography.captionRegular,
            )
        }
    }
}

/**
 * Object holding one Java-visible status field and the composable that shows a single employee
 * from companyInfo, with verification, removal and rejection actions.
 */
object AppointmentCreateUtils {

    @JvmField
    var scheduleStatus: ScheduleStatus? = null

    // Draws the info of one company employee with its premises, permissions and actions.
    @JvmStatic
    @Composable
    fun employeeInfo(index: Int) {

        val model: ProfileMyCompanyViewModel = hiltViewModel()
        val state = model.uiState.collectAsState().value

        // index must be a valid position in companyInfo.employees; an out-of-range index throws an
        // IndexOutOfBoundsException, including on a recomposition after the list has shrunk.
        val employee = state.companyInfo.employees[index]

        // base is the plain Modifier every element starts from; rowModifier carries the shared row
        // padding used by each value row, the permission rows included.
        val base = Modifier
        val rowModifier = base.padding(
            horizontal = getDimenDp(R.dimen.counters_info_row_horizontal_padding),
            vertical = getDimenDp(R.dimen.counters_info_row_vertical_padding)
        )
        val columnModifier = base.fillMaxWidth().verticalScroll(rememberScrollState())

        // The popups, the loading indicator and the rejection dialog are drawn after this column
        // from state flags. The remove popup and the error popup are chained with else, so when
        // both flags are set only the remove popup appears; its right-hand button calls
        // openMyCompany and its left-hand button and dismiss call closeRemoveEmployeePopup.
        Column(
            modifier = columnModifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Each personal field shows the empty-field text when its value is null or empty, so
            // every row is drawn even for missing data.
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_title_surname),
                    value2 = if (employee.surname.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.surname
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary,

                )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_title_name),
                    value2 = if (employee.name.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.name
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary,
            )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_title_patronymic),
                    value2 = if (employee.patronymic.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.patronymic
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary,
            )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_birthday),
                    value2 = if (employee.birthday.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.birthday
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary
            )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_phone),
                    value2 = if (employee.phone.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.phone
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary
            )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_email),
                    value2 = if (employee.email.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.email
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary
            )
            module_common_value2_norm(
                modifier = rowModifier,
                pair = ValuePair(
                    value1 = getStringResource(R.string.mycompany_employee_position),
                    value2 = if (employee.position.isNullOrEmpty()) getStringResource(
                        R.string.mycompany_employee_info_field_empty
                    ) else employee.position
                ),
                value1TextColor = AppTheme.colors.text.secondary,
                value2TextColor = AppTheme.colors.text.primary
            )

            Spacer(modifier = base.height(getDimenDp(R.dimen.mycompany_list_padding)))

            // Verified employees get the premises row, the permission rows and, for managers, the
            // remove button; others get the under-verification notice and, for managers, the
            // reject and verify buttons.
            if (employee.isVerified) {
                // Shows how many premises are attached, or the not-chosen text when the list is
                // empty; a click calls openPremises.
                TemplateProvider.listItem(
                    title = getStringResource(R.string.mycompany_premise_title),
                    text = (if (employee.premises.isEmpty()) getStringResource(
                        R.string.mycompany_premise_not_chosen
                    ) else employee.premises.size.toString()),
                    value = true,
                    showArrow = true,
                    showDivider = true,
                    isSwitch = false,
                    onClick = { model.openPremises() }
                )

                Spacer(modifier = base.height(getDimenDp(R.dimen.mycompany_list_padding)))

                // A null permissions list draws no rows; a null title shows a dash, and each row
                // states whether the permission is granted.
                val permissions = employee.permissions
                if (permissions != null) {
                    for (permission in permissions) {
                        val title = permission.title ?: "-"
                        val status = if (permission.isGranted) getStringResource(R.string.mycompany_permissions_granted)
                        else getStringResource(R.string.mycompany_permissions_not_granted)

                        module_common_value2_norm(
                            modifier = rowModifier,
                            pair = ValuePair(
                                value1 = title,
                                value2 = status
                            ),
                            value1TextColor = AppTheme.colors.text.secondary,
                            value2TextColor = AppTheme.colors.text.primary
                        )
                    }
                }

                // Only when canManageEmployees is set; the button calls removeEmployee, and the
                // confirmation popup further down follows showRemoveEmployeePopup in state.
                if (state.companyInfo.canManageEmployees) {
                    primary_button_simple(
                        modifier = base.padding(
                            start = getDimenDp(R.dimen.counters_info_row_horizontal_padding),
                            top = 0.dp,
                            end = getDimenDp(R.dimen.counters_info_row_horizontal_padding),
                            bottom = getDimenDp(R.dimen.mycompany_buttons_padding)
                        ),
                        text = getStringResource(R.string.mycompany_remove_employee),
                        color = AppTheme.colors.status.error,
                        onClick = { model.removeEmployee() },
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppTheme.colors.background.secondary,
                            disabledBackgroundColor = AppTheme.colors.background.secondary
                        )
                    )
                }

            } else {
                Box(
                    modifier = base.padding(
                        all = getDimenDp(R.dimen.mycompany_buttons_padding)
                    ),

                    contentAlignment = Alignment.TopStart
                ) {
                    InfoMessage(
                        text = getStringResource(R.string.mycompany_employee_to_company_under_verification)
                    )
                }
                // Reject calls changeEmployeeStatus with the employee alone and verify also passes
                // true; each button shows its own loading flag, isRejectLoading or
                // isVerifyLoading.
                if (state.companyInfo.canManageEmployees) {
                    primary_button_simple(
                        modifier = base.padding(
                            start = getDimenDp(R.dimen.counters_info_row_horizontal_padding),
                            top = 0.dp,
                            end = getDimenDp(R.dimen.counters_info_row_horizontal_padding),
                            bottom = getDimenDp(R.dimen.mycompany_buttons_padding)
                        ),
                        text = getStringResource(R.string.mycompany_employee_to_company_reject_button),
                        color = AppTheme.colors.status.error,
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = AppTheme.colors.background.secondary,
                            disabledBackgroundColor = AppTheme.colors.background.secondary
                        ),
                        onClick = { model.changeEmployeeStatus(employee) },
                        isLoading = state.isRejectLoading
                    )
                    filled_button(
                        modifier = base.fillMaxWidth().align(Alignment.CenterHorizontally).padding(
                            start = getDimenDp(R.dimen.mycompany_buttons_padding),
                            top = 0.dp,
                            end = getDimenDp(R.dimen.mycompany_buttons_padding),
                            bottom = getDimenDp(R.dimen.mycompany_buttons_padding)
                        ),
                        text = getStringResource(R.string.mycompany_employee_to_company_verify_button),
                        onClick = { model.changeEmployeeStatus(employee, true) },
                        isLoading = state.isVerifyLoading
                    )
                }
            }
        }

        // Popup asking to confirm the employee removal
        if (state.companyInfo.showRemoveEmployeePopup) Popups.Alert(
            title = getStringResource(R.string.attention),
            body = getStringResource(R.string.mycompany_popup_remove_employee_message_body),
            firstButtonTitle = getStringResource(R.string.mycompany_popup_button_remove_employee),
            backgroundColor = AppTheme.colors.surface.muted,
            titleColor = AppTheme.colors.status.error,
            onFirstLeftClick = {model.closeRemoveEmployeePopup()},
            onFirstRightClick = { model.openMyCompany() },
            onDismiss = { model.closeRemoveEmployeePopup() }
        )

        // Show popup for exception
        else if (state.companyInfo.showError) Popups.Alert(
            title = getStringResource(R.string.mycompany_exception_error_message),
            onFirstLeftClick = { model.dismissException() },
            onDismiss = { model.dismissException() }
        )

        // Show loading
        if (state.companyInfo.isLoading) Progress.Default()

        // Rejection dialog
        when (val recordToRemove = state.rejectionDialog) {
            is RejectEmployeeDialog -> {
                // Shown only while rejectionDialog is a RejectEmployeeDialog. Each text change is
                // sent together with that record, while the positive button calls sendRejection
                // and dismissing calls closeRejection.
                Dialogs.InputDialog(
                    title = getStringResource(R.string.mycompany_employee_to_company_reject_dialog_title),
                    subtitle = getStringResource(R.string.mycompany_employee_to_company_reject_dialog_body),
                    textFieldHint = getStringResource(R.string.mycompany_employee_to_company_reject_dialog_placeholder),
                    positiveButtonText = getStringResource(R.string.mycompany_employee_to_company_reject_dialog_ok),
                    negativeButtonText = getStringResource(R.string.mycompany_employee_to_company_reject_dialog_cancel),
                    textFieldBackgroundColor = AppTheme.colors.background.secondary,
                    isCancelable = true,
                    onDismiss = { model.closeRejection() },
                    onPositiveButtonClick = { model.sendRejection() },
                    onTextChange = { model.changeRejectionText(recordToRemove, it) }
                )
            }

            else -> {}
        }
    }

}

/**
 * Form for adding or editing an employee. isModify records whether employeeForm is a CompanyItem,
 * and form is read only in branches guarded by it; any other form shows empty fields in the
 * default state, the birthday hint and no chosen premises. This function shares its name and
 * parameter type with AppointmentCreateUtils.employeeInfo: a plain call resolves to this one,
 * except inside that object, where the member wins.
 */
@Composable
fun employeeInfo(employeeIndex: Int) {
    val vm: ProfileMyCompanyViewModel = hiltViewModel()
    val state by vm.uiState.collectAsState()
    val company = state.company
    val form = company.employeeForm
    val isModify = form is CompanyItem

    Column(
        modifier = Modifier
            .fillMaxSize()
            .imePadding()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.mycompany_info_padding))
    ) {
        // fieldsModifier is reused for the relation checkboxes further down, so they get the same
        // side padding as the fields.
        val fieldsModifier = Modifier.padding(horizontal = dimensionResource(R.dimen.mycompany_buttons_padding))
        Column(
            modifier = fieldsModifier,
            verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.mycompany_info_padding))
        ) {
            // Фамилия
            val surnameText = getStringResource(R.string.mycompany_enter_employee_surname)
            // Surname, name and position take their state from resolveInputState, patronymic and
            // email always use the default state, and phone shows the error state only when its
            // value is marked invalid.
            InputField(
                title = surnameText,
                hint = "",
                value = if (isModify) form.surname.value else "",
                inputType = TextInput,
                onValueChange = { vm.onSurnameChange(it) },
                state = if (isModify) resolveInputState(form.surname) else DefaultInputState
            )

            // Имя
            val nameText = getStringResource(R.string.mycompany_enter_employee_name)
            InputField(
                title = nameText,
                hint = "",
                value = if (isModify) form.name.value else "",
                inputType = TextInput,
                onValueChange = { vm.onNameChange(it) },
                state = if (isModify) resolveInputState(form.name) else DefaultInputState
            )

            // Отчество
            val patronymicText = getStringResource(R.string.mycompany_enter_employee_patronymic)
            InputField(
                title = patronymicText,
                hint = "",
                value = if (isModify) form.patronymic.value else "",
                inputType = TextInput,
                onValueChange = { vm.onPatronymicChange(it) },
                state = DefaultInputState
            )

            // Дата рождения – интерактивная строка
            val birthdayText = if (isModify) {
                if (form.birthday.isEmpty()) getStringResource(R.string.mycompany_employee_add_birthday_hint) else form.birthday
            } else {
                getStringResource(R.string.mycompany_employee_add_birthday_hint)
            }
            // An empty stored birthday shows the hint, as a form that is not a CompanyItem does;
            // the click goes to onBirthday through a function reference.
            BirthdayTitleAction(text = birthdayText, onClick = vm::onBirthday)

            // Телефон
            val phoneText = getStringResource(R.string.mycompany_enter_employee_phone)
            InputField(
                title = phoneText,
                hint = "",
                value = if (isModify) form.phone.value else "",
                inputType = PhoneInput,
                onValueChange = { vm.onPhoneChange(it) },
                state = if (isModify && !form.phone.isValid) ErrorInputState else DefaultInputState
            )

            // Email
            val emailText = getStringResource(R.string.mycompany_enter_employee_email)
            InputField(
                title = emailText,
                hint = "",
                value = if (isModify) form.email.value else "",
                inputType = EmailInput,
                onValueChange = { vm.onEmailChange(it) },
                state = DefaultInputState
            )

            // Должность
            val positionText = getStringResource(R.string.mycompany_enter_employee_position)
            InputField(
                title = positionText,
                hint = "",
                value = if (isModify) form.position.value else "",
                inputType = TextInput,
                onValueChange = { vm.onPositionChange(it) },
                state = if (isModify) resolveInputState(form.position) else DefaultInputState
            )
        }

        Spacer(Modifier.height(dimensionResource(R.dimen.mycompany_list_padding)))

        // Помещения: количество выбранных или "Не выбраны"
        var count = 0
        // Counts only premises marked selected, so three items with two selected show "2"; no
        // selected item, or a form that is not a CompanyItem, shows the not-chosen text.
        if (isModify) {
            form.premises.items.forEach { if (it.selected) count++ }
        }
        val premmiseTitle = getStringResource(R.string.mycompany_premise_title)
        MenuItemRow(
            title = premmiseTitle,
            value = if (count > 0) count.toString() else getStringResource(R.string.mycompany_premise_not_chosen),
            isClickable = true,
            showDivider = true,
            showArrow = true,
            isLoading = false,
            onClick = { vm.onPremisesClick() }
        )

        Spacer(Modifier.height(dimensionResource(R.dimen.mycompany_list_padding)))

        // Связанные элементы сотрудника (a new employee's form, at no index of the list, has none)
        company.employees.getOrNull(employeeIndex)?.relations?.forEach { relation ->
            CheckboxRow(
                modifier = fieldsModifier,
                style = SelectionStyle.V2,
                text = relation.title ?: "",
                checked = relation.checked,
                onClick = { vm.onRelationClick(company, employeeIndex, relation) }
            )
        }

        // Сохранение
        val saveText = getStringResource(R.string.mycompany_employee_related_save)
        // Save hands the current form and the whole company state to onSaveClick; no field check
        // happens here.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.CenterHorizontally)
                .padding(
                    start = dimensionResource(R.dimen.mycompany_buttons_padding),
                    end = dimensionResource(R.dimen.mycompany_buttons_padding),
                    bottom = dimensionResource(R.dimen.mycompany_buttons_padding)
                ),
            text = saveText,
            type = ButtonType.DEFAULT,
            onClick = { vm.onSaveClick(form, company) }
        )
    }

    // Выбор даты рождения
    if (isModify && form.isDatePickerVisible) {
        // Reached only for a CompanyItem form whose picker is requested. Unlike the appointment
        // screen, the picker gets an empty array of dates; a chosen date goes to
        // onBirthdaySelected and a dismiss to onDatePickerDismiss.
        val isDark = isSystemInDarkTheme()
        val activity = LocalContext.current as AppCompatActivity
        b_2.showDatePicker(
            activity,
            emptyArray(),
            false,
            null,
            null,
            isDark,
            { vm.onBirthdaySelected(it) },
            { vm.onDatePickerDismiss() }
        )
    }
}

/**
 * Searchable list of company employees with an optional add button. The query lives in local
 * remembered state, and the filtered list is recomputed only when the employee list or the query
 * changes.
 */
@Composable
fun EmployeeListScreen() {
    val vm: ProfileMyCompanyViewModel = hiltViewModel()
    val state by vm.uiState.collectAsState()
    val focusManager = LocalFocusManager.current
    var searchQuery = remember { mutableStateOf("") }

    // Matching is a case-sensitive substring test on fullName, and an employee without a fullName
    // never matches a non-empty query. For example, the query "an" matches a fullName containing
    // "an" but not one that contains only "An".
    val filteredEmplList = remember(state.company.employees, searchQuery.value) {
        if (searchQuery.value.isNotEmpty()) {
            state.company.employees.filter {
                    it.fullName?.contains(searchQuery.value) ?: false
            }
        } else {
            state.company.employees
        }
    }
    // The search bar and its caption appear only when the company has employees; with none, the
    // filtered list is empty and the nothing-found text shows.
    val hasEmployees = remember(state.company.employees) { state.company.employees.isNotEmpty() }

    Column {

        if (hasEmployees)
        {
            val placeholder = getStringResource(R.string.mycompany_search_employee_placeholder)
            // Remembered once: the lambda writes through the remembered state object, which stays
            // the same across recompositions, so it never goes stale.
            val onQueryChange = remember { { query: String -> searchQuery.value = query } }
            // Null while the query is empty, so the bar then gets no clear action; clearing drops
            // focus before resetting the query.
            val onClear: (() -> Unit)? = remember(searchQuery.value) {
                if (searchQuery.value.isNotEmpty()) {
                    {
                        focusManager.clearFocus()
                        searchQuery.value = ""
                    }
                } else {
                    null
                }
            }
            SearchTopBar(
                EmptyAction,
                SearchConfig(placeholder, true, onQueryChange, null, onClear),
                EmptyAction,
                Color.Transparent
            )
            Text(
                text = getStringResource(R.string.mycompany_search_all_in_employees),
                modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.mycompany_buttons_padding)),
                color = AppTheme.colors.text.secondary,
                style = MaterialTheme3.typography.labelStyle
            )
        }

        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            // Список найденных сотрудников
            LazyColumn(
                modifier = Modifier.fillMaxSize(),
                contentPadding = PaddingValues(
                    start = dimensionResource(R.dimen.mycompany_buttons_padding),
                    top = dimensionResource(R.dimen.mycompany_list_padding),
                    end = dimensionResource(R.dimen.mycompany_buttons_padding),
                    bottom = dimensionResource(R.dimen.mycompany_list_bottom_padding)
                ),
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.mycompany_list_padding))
            ) {
                employeeItems(filteredEmplList, state, vm)
            }

            // Shown over the list area whenever the filtered list is empty, whether the query
            // matched nothing or there are no employees at all.
            if (filteredEmplList.isEmpty()) {
                Text(
                    text = getStringResource(R.string.mycompany_search_nothing_found),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = AppTheme.colors.text.secondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme3.typography.messageStyle
                )
            }

            // Drawn at the bottom of the same box, over the list, only when canAddEmployee is set.
            if (state.company.canAddEmployee) {
                PrimaryButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.BottomCenter)
                        .padding(dimensionResource(R.dimen.mycompany_buttons_padding)),
                    text = getStringResource(R.string.mycompany_add_employee),
                    type = ButtonType.DEFAULT,
                    onClick = { vm.onAddEmployeeClick() }
                )
            }
        }
    }
}

// Cache for a lazily built vector image.
var cachedIcon: ImageVector? = null

/**
 * Horizontal row of pass items sized from the screen width. totalWidth is the screen width minus
 * three side paddings, and itemWidth fits two items with half a padding between them. Worked case:
 * a 360 dp screen with 16 dp padding gives totalWidth 360 - 48 = 312 dp and itemWidth (312 - 8) /
 * 2 = 152 dp.
 */
@Composable
fun showMyPassWidget(modifier: Modifier, widget: MainScreenWidget) {
    val myPassWidgetViewModel: MyPassWidgetViewModel = hiltViewModel()

    val state by myPassWidgetViewModel.uiState.collectAsState()
    val navController = NavControllerHelper.current
    val sidePaddings = getDimenDp(R.dimen.main_screens_horizontal_padding)
    val totalWidth =
        LocalConfiguration.current.screenWidthDp.dp - (2 * sidePaddings + sidePaddings)
    val itemWidth = (totalWidth - (sidePaddings / 2)) / 2

    // Keyed on Unit, so attach runs once per entry into composition and not again when widget
    // changes.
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
        // The caller's modifier is applied to the row and also passed on to the items.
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

/**
 * Wires three callbacks: a click on the card itself runs duplicateDontShowAgain, an item click
 * runs showRentBooking and the show-more action runs showDuplicateDontShowAgainDialog.
 */
@Composable
fun showMyRentBooking(
    myRentBooking: MyRentBooking,
    showRentBooking: () -> Unit,
    showDuplicateDontShowAgainDialog: () -> Unit,
    duplicateDontShowAgain: () -> Unit
) {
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

/**
 * Draws paged news by the refresh load state; a null news argument draws nothing at all.
 */
@Composable
internal fun showNewsContent(
    news: LazyPagingItems<*>?,
    newsType: NewsType
) {
    val nc = NavControllerHelper.current
    if (news != null) {
        when (val event = news.loadState.refresh) {
            is LoadState.Loading -> {
                LoaderContainer()
            }

            is LoadState.Error -> {
                // A failed refresh is logged with its throwable and reported through ErrorLogger,
                // then shown as an empty-list message chosen by newsType rather than as an error
                // screen.
                Log.e("showNewsContent", event.error.localizedMessage, event.error)
                ErrorLogger.log()
                // The when on newsType has no else, so each NewsType needs its own message here
                // before the code compiles.
                val string = when (newsType) {
                    NewsType.News -> stringResource(R.string.news_no_news)
                    NewsType.Announcement -> stringResource(R.string.news_no_announcements)
                    NewsType.SurveyResult -> stringResource(R.string.dev_const_progress_empty_news)
                }
                EmptyListMessage(string)
            }

            else -> {
                // Any state other than Loading or Error, including a finished load with no items,
                // shows the list.
                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    newsItems(news, nc, newsType)
                }
            }
        }
    }
}

/**
 * Pantry details with two navigators: the back arrow pops the NavControllerHelper controller,
 * while the grant-access button goes through LocalNavigator. The effect that loads the pantry is
 * keyed on Unit, so it runs once per entry into composition, and a new pantryId within the same
 * composition does not reload.
 */
@Composable
fun showPantryInfoScreen(
    pantryId: Long
) {
    val navController = NavControllerHelper.current
    val mainNavController = LocalNavigator.current
    val viewModel: PantryInfoScreenViewModel = hiltViewModel()
    val state by viewModel.uiState.collectAsState()
    // Starts at -1 and is handed to pantryGroups as the holder itself; the confirm button reads
    // longValue at click time, so it sends whatever id was stored last.
    val residentIdToDetach = remember { mutableLongStateOf(-1L) }
    PantryInfoScreenEffects(viewModel)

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
        // Back pops the local nav controller, and the title comes from state.
        TopBar(
            navigation = TopBarBackButton(onClick = { navController.popBackStack() }),
            title = TopBarTitle(text = state.title),
            style = TopBarStyle.Default,
            backgroundColor = Color.Transparent
        )

        val dimens = getDimenDp(R.dimen.pantry_content_padding)
        // The weight gives the list all the height left over, keeping the grant-access button
        // visible below it.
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

    // The loader and the detach dialog follow the column and are driven by state flags; both
    // dismiss paths call hideDetachResidentDialog.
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

/**
 * Calls content in place, adding no layout, locals or state of its own.
 */
@Composable
fun invokeContent(content: @Composable () -> Unit) {
    content()
}

/**
 * Provides color and textStyle to content through the material3 locals. The style is merged over
 * the current LocalTextStyle, so the fields textStyle leaves unspecified keep the surrounding
 * values. Composables that read the androidx.compose.material locals, such as its Text, see
 * neither value.
 */
@Composable
fun provideContentColor(color: Color, textStyle: TextStyle, content: @Composable () -> Unit) {
    val mergedStyle = LocalTextStyle.current.merge(textStyle)
    CompositionLocalProvider(
        LocalContentColor provides color,
        LocalTextStyle provides mergedStyle,
        content = content
    )
}

@JvmField
var iconVector: ImageVector? = null

/**
 * Guest pass creation screen: toolbar, guest type and contact fields, pass group and
 * vehicle sections, and the create button pinned to the bottom.
 * [argument] is handed to the view model on first composition when it is a Long.
 */
@Composable
fun AppointmentCreateUtils(argument: Any?) {
    // as? Long gives null for any other type, including Int, so an argument of 5 as an Int reaches
    // onStart as a null passId.
    val passId = argument as? Long
    val navigator = LocalNavigator.current
    val guestPassesCreateViewModel = hiltViewModel<GuestPassesCreateViewModel>()
    val states by guestPassesCreateViewModel.uiState.collectAsState()
    val activity = LocalContext.current as AppCompatActivity
    // Passed to ListSection in its horizontalScroll slot.
    val scopedTracking = UiHelpers.isInsideBounds()
    // Checked on every composition: whenever shouldClose is true, ScreenDismiss.dismiss is called
    // from composition itself, with onSuccessHandled as its callback.
    if (states.guestSection.shouldClose) {
        ScreenDismiss.dismiss(guestPassesCreateViewModel::onSuccessHandled)
    }
    observe(guestPassesCreateViewModel)
    ViewModelLifecycleEffect(guestPassesCreateViewModel)
    // Keyed on Unit, so onStart runs once per entry into composition.
    LaunchedEffect(Unit) {
        guestPassesCreateViewModel.onStart(passId)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(AppTheme.colors.background.screen),
        contentAlignment = Alignment.BottomCenter
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            ToolbarLayout(
                TopBarConfig { navigator.pop() },
                TextConfig(getStringResource(ApartmentsFilterStrings.guest_passes_create_title)),
                NoAction,
                0L
            )
            // While loading, only the toolbar and the loader show here; the create button box
            // further down is drawn either way.
            if (states.isLoading) {
                ComposeScreens.showLoading()
            } else {
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            top = UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_sheet_content_padding),
                            start = UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_sheet_content_padding),
                            end = UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_sheet_content_padding)
                        )
                        .verticalScroll(rememberScrollState())
                ) {
                    ProgressIndicatorRow(
                        title = states.headerTitle,
                        subtitle = states.headerSubtitle,
                        showTitle = true,
                        showSubtitle = true,
                        isCollapsible = false
                    )
                    // Editable per isGuestTypeEditable; its containerColor flag is true when no
                    // type is chosen and validation is not skipped. Without a type the value shows
                    // the not-selected placeholder, and a click opens the guest types.
                    if (states.showGuestType) {
                        ProfileRow(
                            Modifier.padding(
                                top = UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                            ),
                            getStringResource(ApartmentsFilterStrings.guest_passes_create_guest_type),
                            states.isGuestTypeEditable,
                            states.selectedGuestType == null && !states.skipValidation,
                            value = states.selectedGuestType
                                ?: getStringResource(ApartmentsFilterStrings.guest_passes_create_not_selected_placeholder),
                            isClickable = true,
                            showChevron = true,
                            singleLine = true,
                            onClick = { navigator.openGuestTypes() }
                        )
                    }
                    // Only visible guest fields are passed on, together with the field errors, the
                    // skip-validation flag and both change and clear handlers.
                    val list = states.guestSection.guestFields.filter { it.isVisible }
                    GuestPassesInfo(
                        Modifier.padding(
                            top = UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                        ),
                        list,
                        states.fieldErrors,
                        guestPassesCreateViewModel::onGuestFieldChanged,
                        states.skipValidation,
                        guestPassesCreateViewModel::onGuestFieldCleared
                    )
                    val visibleContactFields = states.guestSection.contactFields.filter { it.isVisible }
                    // The contacts section is left out entirely when no contact field is visible.
                    if (visibleContactFields.isNotEmpty()) {
                        ListSection(
                            Modifier.padding(
                                top = UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                            ),
                            states.guestSection.contactsTitle,
                            visibleContactFields,
                            states.skipValidation,
                            states.guestSection.isContactsExpanded,
                            activity,
                            scopedTracking,
                            guestPassesCreateViewModel::onContactFieldChanged,
                            states.guestSection.selectedContact,
                            { navigator.openContacts() },
                            states.fieldErrors,
                            guestPassesCreateViewModel::onContactFieldCleared,
                            states.guestSection.contactsHint
                        )
                    }
                    if (states.showPassGroup) {
                        SectionCard(
                            Modifier.padding(
                                top = UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                            ),
                            getStringResource(ApartmentsFilterStrings.guest_passes_info_pass_group_title)
                        ) {
                            PassGroupContent(states, navigator, guestPassesCreateViewModel)
                        }
                    }
                    if (states.vehicleSection.isVisible) {
                        SectionCard(
                            Modifier.padding(
                                top = UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                            ),
                            getStringResource(ApartmentsFilterStrings.guest_passes_create_vehicle_section_hint)
                        ) {
                            VehicleHintContent(states, guestPassesCreateViewModel)
                        }
                    }
                    val visibleVehicleFields = states.vehicleSection.fields.filter { it.isVisible }
                    // Vehicle fields, the loading zone and the options show only while the vehicle
                    // section is enabled; isVisible above controls the hint card alone.
                    if (states.vehicleSection.isEnabled) {
                        if (visibleVehicleFields.isNotEmpty()) {
                            // The custom number checkbox is offered only when a vehicle number field is shown
                            val hasVehicleNumber = remember(visibleVehicleFields) {
                                // remember compares the new filtered list with the old one by
                                // equals, so this any check reruns only when the visible fields
                                // change, not on each recomposition.
                                visibleVehicleFields.any { it.type == PassFieldType.VEHICLE_NUMBER }
                            }
                            SectionCard(
                                Modifier.padding(
                                    top = UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                                )
                            ) {
                                VehicleFieldsContent(visibleVehicleFields, states, navigator, guestPassesCreateViewModel)
                            }
                            if (hasVehicleNumber) {
                                LabeledCheckbox(
                                    text = getStringResource(ApartmentsFilterStrings.guest_passes_create_vehicle_number_custom_checkbox),
                                    checked = states.vehicleSection.isCustomNumber,
                                    onCheckedChange = guestPassesCreateViewModel::onCustomVehicleNumberChanged
                                )
                            }
                        }
                        if (states.vehicleSection.showLoadingZone) {
                            SectionCard(
                                Modifier.padding(
                                    top = UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                                ),
                                states.vehicleSection.loadingZoneTitle,
                                hint = getStringResource(ApartmentsFilterStrings.guest_passes_create_vehicle_loading_zone_hint)
                            ) {
                                LoadingZoneContent(states, navigator)
                            }
                        }
                        if (states.vehicleSection.showOptions) {
                            val optionsChecked = states.vehicleSection.optionsChecked
                            SectionCard(
                                Modifier.padding(
                                    top = UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_create_screen_vertical_spaced_by)
                                )
                            ) {
                                VehicleOptionsContent(optionsChecked, states, guestPassesCreateViewModel)
                            }
                        }
                    }
                    Spacer(
                        Modifier.height(UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_bottom_content_padding))
                    )
                }
            }
        }
        // Drawn after the scrolling column inside the same outer box, so the button sits over the
        // content at the bottom; the spacer at the end of the column leaves room under the last
        // section. Only isCreateEnabled decides whether the button is enabled.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .padding(UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_sheet_content_padding)),
            contentAlignment = Alignment.BottomCenter
        ) {
            PrimaryButton(
                Modifier.padding(UiHelpers.getDimenDp(ApartmentsFilterResIds.guest_passes_pb_padding)),
                getStringResource(ApartmentsFilterStrings.guest_passes_create_button_text),
                enabled = states.isCreateEnabled
            ) { guestPassesCreateViewModel.onCreateClicked() }
        }
    }
}

// Lays out the content with a measure policy built from the alignment and both sizes.
@Composable
fun SizedContainer(
    modifier: Modifier,
    alignment: Alignment.Horizontal = Alignment.Start,
    width: Float = 0f,
    height: Float,
    content: @Composable () -> Unit
) {
    // Rebuilt only when alignment, width or height changes; the policy takes height before width,
    // the reverse of this function's parameter order.
    val measurePolicy = remember(alignment, width, height) {
        SizedContainerMeasurePolicy(height, width, alignment)
    }
    Layout(content = content, modifier = modifier, measurePolicy = measurePolicy)
}

/**
 * Centered apartment selector card for a toolbar box. MapViewModel comes from the activity's
 * ViewModelStore, so the context must be that owner. Its state is passed on as a State object,
 * letting openApartmentSelector and toolbarContent read the current value. The caller's modifier
 * is applied to both the outer box and the card.
 */
@Composable
fun BoxScope.ApartmentSelectorToolbar(modifier: Modifier = Modifier) {
    val navActions = ActivityLauncher.current
    val viewModel = hiltViewModel<MapViewModel>(LocalContext.current as ViewModelStoreOwner)
    val screenState = viewModel.uiState.collectAsState()

    Box(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.toolbar_apartment_selector_padding))
            .align(Alignment.Center)
            .fillMaxWidth(),
        contentAlignment = Alignment.Center
    ) {
        // A click opens the selector through ComposeScreens with the launcher, the state and the
        // view model; the card has a border, zero elevation and a width that wraps the toolbar
        // content.
        ScreenComposables.SelectorCard(
            onClick = { ComposeScreens.openApartmentSelector(navActions, screenState, viewModel) },
            modifier = modifier
                .height(dimensionResource(R.dimen.toolbar_apartment_selector_height))
                .wrapContentWidth(),
            shape = RoundedCornerShape(dimensionResource(UiKitR.dimen.primary_card_corner_radius)),
            border = BorderStroke(
                dimensionResource(UiKitR.dimen.primary_card_border_width),
                AppTheme.colors.stroke.primary
            ),
            color = AppTheme.colors.surface.card,
            elevation = 0
        ) {
            ComposeScreens.toolbarContent(screenState)
        }
    }
}
