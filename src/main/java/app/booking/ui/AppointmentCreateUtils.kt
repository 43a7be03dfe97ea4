@file:JvmName("AppointmentCreateUtils")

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
        is PlainText -> value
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
