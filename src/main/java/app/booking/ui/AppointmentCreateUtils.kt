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
import app.ui.compose2.ComposeScreens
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
import graphics.ImageAsset
import listing.PhonebookAction
import listing.SelectionCallback
import surface.ThemedText

/**
 * Maps construction, smart-home and auto-script API and storage models onto
 * UI models, and resolves UI text.
 */
@JvmField
var cache: ScheduleStatus? = null

@JvmField
var sharedProvider: ScheduleStatus? = null

@Composable
fun UiText.resolveText(): String {
    // This reads the composition's Context, so it can only be called from a composable.
    val context = LocalContext.current
    return when (this) {
        is PlainText -> text
        is ResourceId -> context.getString(resId, *args.toTypedArray())
        is PluralText -> context.resources.getQuantityString(resId, quantity, *args.toTypedArray())
    }
}

fun ComplexInfoStorage.toComplexInfo(): ComplexInfo {
    // Null lists from storage become empty lists, while a null action or developerConfig stays
    // null.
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
        description2 = descriptionMore,
        hasSmartHouse = hasSmartHouse,
        ipoteka = ipoteka?.map { ComplexIpoteka(it.logo, it.title, it.text) } ?: emptyList(),
        action = action?.let { ComplexAction(it.type, it.title, it.number) },
        demoFlatUid = demoFlatUid,
        developerConfig = developerConfig?.let {
            DeveloperConfig(it.buyEnabled, it.buyButtonText, it.tourEnabled, it.tourButtonText)
        }
    )
}

fun SmartHomeAddDeviceData.toAddDeviceData(): AddDeviceInfo {
    // Unlike the other mappers, absent signals or devices stay null here rather than becoming
    // empty lists.
    return AddDeviceInfo(
        serialnumber = serialnumber,
        signals = signals?.map { it.toDeviceSignal() },
        devices = devices?.map { it.toConnectedDevice() }
    )
}

fun SmartHomeConnectedDeviceApi.toConnectedDevice(): ConnectedDevice {
    return ConnectedDevice(
        title = title,
        serial = serial.orEmpty(),
        hint = hint.orEmpty(),
        signals = signals?.map { it.toDeviceSignal() },
        controlSignals = controlSignals?.map {
            ControlSignal(
                name = it.name.orEmpty(),
                control = it.control?.let { c ->
                    val type = c.type.orEmpty()
                    // A missing or unrecognised control type maps to ControlType.Unknown, while a
                    // missing control leaves the ManagementControl null.
                    ManagementControl(
                        ControlType.values().firstOrNull { entry -> entry.value == type } ?: ControlType.Unknown
                    )
                }
            )
        },
        tid = tid
    )
}

fun SmartHomeDeviceSignalApi.toDeviceSignal(): DeviceSignal {
    // Only the exact value 1 marks a signal as required. A null or any other number gives false.
    return DeviceSignal(
        name = name.orEmpty(),
        title = title.orEmpty(),
        type = type.orEmpty(),
        url = url.orEmpty(),
        required = required == 1
    )
}

/**
 * The triggers argument is only the lookup source for resolving each trigger param's room, device
 * and signal.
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
            // Both secondsIn and layoutId parse setSvIn. "45" gives 45 for both, because
            // substringAfter returns the whole string when "layout:" is absent. "Layout:12" gives
            // secondsIn 0 and layoutId 12, and other text gives 0 and -1.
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
                layoutId = it.setSvIn.lowercase().substringAfter("layout:").toLongOrNull()
                    ?: -1L
            )
        } ?: emptyList(),
        triggers = trigger?.let { triggerApi ->
            triggerApi.params?.map { param ->
                val trigger = ComposableDispatcher.findRoom(param.signalId, triggers)
                // The three lookups each search the triggers list by signalId and may miss
                // independently. A miss leaves room and device fields null and the signal name
                // empty.
                val device = ComposableDispatcher.findDevice(param.signalId, triggers)
                val signal = ComposableDispatcher.findSignal(param.signalId, triggers)
                // An unknown or missing condition string falls back to EQUAL before the ordinal
                // collapse below.
                val parsedCondition = TriggerCondition.values().firstOrNull { it.value == param.condition }
                    ?: TriggerCondition.EQUAL
                // The operator comes from the trigger block, not the param, so every trigger in
                // one script gets the same operator. It is matched case-insensitively and defaults
                // to OR.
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
                        // This depends on the declaration order of TriggerCondition. A constant at
                        // ordinal 5 or later reaches the else branch and throws, which aborts
                        // mapping the whole script, and reordering the enum silently changes the
                        // result.
                        0, 1 -> TriggerCondition.GREATER
                        2, 3 -> TriggerCondition.LESS
                        4 -> TriggerCondition.EQUAL
                        else -> throw NoWhenBranchMatchedException()
                    },
                    secondsIn = param.value.toLongOrNull() ?: 0L,
                    layoutId = param.value.lowercase().substringAfter("layout:").toLongOrNull()
                        ?: -1L
                )
            }
        } ?: emptyList(),
        schedule = schedules?.map {
            // Duplicate week days collapse through toSet, and a missing hour or minute defaults to
            // 0, which is midnight.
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

fun ChatInput.toChatInputState(): ChatInputState
{
    // Whitespace-only text with no attachments still counts as filled.
    return if (text.length == 0 && !hasAttachments) {
        EmptyChatInputState
    } else {
        FilledChatInputState
    }
}

fun UiText.resolveText(context: Context): String {
    return when (this) {
        is PlainText -> text
        is ResourceId -> context.getString(resId, *args.toTypedArray())
        is PluralText -> context.resources.getQuantityString(resId, quantity, *args.toTypedArray())
    }
}

/**
 * Both 0 and -1 count as no resource, and args and quantity are ignored. Whitespace-only plain
 * text is not empty.
 */
val UiText.isEmptyText: Boolean
    get() = when (this) {
        is PlainText -> text.isEmpty()
        is ResourceId -> resId == -1 || resId == 0
        is PluralText -> resId == -1 || resId == 0
    }

val UiText.isNotEmptyText: Boolean
    get() = !isEmptyText

fun isPunctuation(codePoint: Int): Boolean {
    // Only the seven Unicode punctuation categories match, so symbols such as '$' or '+' do not.
    // The check works on code points, so characters outside the BMP are classified too.
    return when (Character.getType(codePoint)) {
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

@Composable
fun getStringResource(id: Int): String {
    val resources: Resources = currentResources()
    return resources.getString(id)
}

@Composable
fun getStringResource(id: Int, params: Array<out Any>): String {
    val resources: Resources = currentResources()
    return resources.getString(id, *params)
}

/**
 * This returns Nothing, so it can end an elvis or a when branch.
 */
fun throwIllegalArgument(message: String): Nothing {

    throw IllegalArgumentException(message)
}

@Composable
fun getUserStatusLabel(complexInfo: UserStatusInfo?): String {
    val complexInfoStorage: String? = complexInfo?.title

    // No info or no title gives an empty string. A non-empty title wins over the label for the
    // type.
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

@Composable
fun AppointmentCreateScreen() {
    // This throws unless the screen is hosted in an AppCompatActivity. The view model is scoped to
    // that activity, not to a navigation entry.
    val activity = LocalContext.current as AppCompatActivity
    val navigator = LocalNavigator.current
    val darkTheme = isSystemInDarkTheme()
    val appointmentCreateViewModel: AppointmentCreateViewModel =
        hiltViewModel(LocalContext.current as ViewModelStoreOwner)
    val state by appointmentCreateViewModel.uiState.collectAsState()

    // remember keeps these values only while the screen stays composed, so they reset when the
    // activity is recreated.
    var showNoTimeslotDialog by remember {
        mutableStateOf(false)
    }
    var selectedTimeslot by remember {
        mutableStateOf<Timeslot?>(null)
    }

    // Loading runs once when the screen enters composition, not on each recomposition.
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

        // While loading, only the toolbar and the loading text show.
        if (!state.isLoading)
        {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(ApartmentsFilterDimens.appointment_create_column_spacing)),
                verticalArrangement = Arrangement.SpaceBetween,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val groupedTimeSlots = state.timeslotSchedule?.slots ?: emptyList()

                val mealSlotText = state.timeslotSectionTitle
                    ?: getStringResource(ApartmentsFilterStrings.appointment_date_timeslot_section_title)

                ScreenScaffold(
                    Modifier.weight(1f),
                    mealSlotText,
                    { appointmentCreateViewModel.openDatePicker() },
                    groupedTimeSlots,
                    selectedTimeslot
                ) { timeslot -> selectedTimeslot = timeslot }

                ComposeScreens.PrimaryButton(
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

    if (state.isDatePickerVisible)
    {
        // Dates without a calendar are dropped. Picking a date clears the selected timeslot before
        // the date goes to the view model, so a slot from the previous date can't be submitted.
        b_2.e(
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
    rows: List<*>,
    viewAll: Boolean,
    clearText: Boolean,
    rowTitle: AppCompatActivity,
    horizontalScroll: Boolean,
    textFieldState: SelectionCallback,
    iconSize: PlainText,
    counterTextSize: () -> Unit,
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

@Composable
fun GuestPassesInfo(
    modifier: Modifier,
    items: List<*>,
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
