/*
 * Maps navigation Screen objects to the composables that draw them. renderScreen reads the sheet
 * navigator from composition and starts onShown once. It then dispatches on the screen's runtime
 * type. Most types forward their constructor fields straight into a feature content composable,
 * and the callbacks they hold go through unchanged, so results reach whoever built the screen.
 * Flow-style screens instead open a NestedNavHost with a start route name, an argument payload and
 * a graph builder, so a whole sub-navigation runs inside one sheet. Types with no branch render
 * nothing.
 */
package app.navigation.args

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.feature.documents.DocumentContent
import app.feature.feedback.FeedbackContent
import app.feature.info.InfoDialogContent
import app.feature.info.LinkSheetContent
import app.feature.info.NoticeContent
import app.feature.info.TextSheetContent
import app.feature.info.TitledContent
import app.feature.meters.MeterReadingsContent
import app.feature.news.NewsContent
import app.feature.notifications.NotificationContent
import app.feature.notifications.NotificationSettingsContent
import app.feature.objects.ObjectActionsContent
import app.feature.objects.ObjectDetailsContent
import app.feature.objects.ObjectListContent
import app.feature.objects.ObjectsEmptyContent
import app.feature.passes.PassContent
import app.feature.payments.PaymentContent
import app.feature.payments.PaymentMethodContent
import app.feature.payments.ReceiptContent
import app.feature.profile.ProfileObjectContent
import app.feature.profile.ProfileObjectsContent
import app.feature.profile.ProfileSecurityContent
import app.feature.profile.ProfileSettingsContent
import app.feature.requests.RequestEditContent
import app.feature.rooms.RoomSelectContent
import app.feature.services.ServiceCartContent
import app.feature.services.ServiceDetailsContent
import app.feature.services.ServiceHistoryContent
import app.feature.services.ServiceOrderContent
import app.feature.services.ServicesCatalogContent
import app.feature.smarthome.DeviceActionsContent
import app.feature.smarthome.SmartHomeControllerContent
import app.feature.smarthome.SmartHomeHintContent
import app.feature.smarthome.SmartHomeOnboardingContent
import app.feature.smarthome.deviceinfo.DeviceSettingsContent
import app.feature.smarthome.devices.DeviceIconContent
import app.feature.smarthome.devices.DeviceRenameContent
import app.feature.smarthome.groups.DeviceGroupContent
import app.feature.smarthome.rooms.ChangeRoomContent
import app.feature.smarthome.rooms.RoomDetailsContent
import app.feature.smarthome.scenarios.ScenarioStepsContent
import app.feature.smarthome.scripts.ScriptEditorContent
import app.feature.smarthome.settings.ControllerSettingsContent
import app.feature.smarthome.settings.SensorSettingsContent
import app.feature.smarthome.signals.ListSignalValueContent
import app.feature.smarthome.signals.RangeSignalValueContent
import app.feature.smarthome.signals.ToggleSignalValueContent
import app.feature.support.SupportChatContent
import app.navigation.core.Screen
import app.navigation.graphs.AccessScenarioGraph
import app.navigation.graphs.AccrualHistoryGraph
import app.navigation.graphs.AccrualInfoGraph
import app.navigation.graphs.ApartmentsSelectGraph
import app.navigation.graphs.DebtAccrualsGraph
import app.navigation.graphs.ObjectsGraph
import app.navigation.graphs.PaymentOfAccrualsGraph
import app.navigation.graphs.ProfileParkingGraph
import app.navigation.graphs.ProfilePantryGraph
import app.navigation.graphs.ServicesGraph
import app.navigation.graphs.SettingsGraph
import app.navigation.graphs.WiFiNetworksGraph
import app.navigation.nested.NestedNavHost
import app.navigation.sheets.ConfirmationSheetContent
import app.navigation.sheets.ErrorSheetContent
import app.navigation.sheets.ListPickerSheetContent
import app.navigation.sheets.LoadingSheetContent
import app.navigation.sheets.LocalSheetNavigator
import app.navigation.sheets.MessageSheetContent
import app.navigation.sheets.PermissionsSheetContent
import app.navigation.sheets.SelectionSheetContent
import app.navigation.sheets.UpdateAppSheetContent

/** Renders the content that belongs to the given screen. */
@Composable
fun renderScreen(screen: Screen) {
    // The navigator comes from the nearest LocalSheetNavigator provider above this call. Only two
    // branches use it: ObjectDetailsSheet closes by passing its own screen to close, while
    // ObjectListSheet calls close with no argument.
    val navigator = LocalSheetNavigator.current
    // The key is Unit and never changes, so onShown runs once, as a coroutine, when this call
    // enters composition. Later recompositions do not restart it, even with a different screen
    // argument. If the call leaves composition while onShown is still suspended, the coroutine is
    // cancelled.
    LaunchedEffect(Unit) { screen.onShown() }
    // Each branch is an is-check, so Kotlin smart-casts screen and its fields can be read
    // directly. The first matching branch wins, so order only matters if one listed type extends
    // another. The when is a statement and need not be exhaustive. The final else draws nothing,
    // so a new Screen subclass shows an empty slot until it gets a branch here.
    when (screen) {
        is TextSheet -> TextSheetContent(screen.title, screen.text)
        is ObjectDetailsSheet -> ObjectDetailsContent(screen.objectId, screen.title) { navigator.close(screen) }
        is RequestEditSheet -> RequestEditContent(
            screen.title,
            screen.description,
            screen.request,
            screen.objectId,
            screen.attachments,
            screen.onSaved,
            screen.onDismiss
        )
        is InfoDialogSheet -> InfoDialogContent(screen.info)
        is ObjectListSheet -> ObjectListContent(screen.objects) { navigator.close() }
        is SelectionSheet -> SelectionSheetContent(screen.title, screen.options) { screen.onClosed() }
        is ConfirmationSheet -> ConfirmationSheetContent(
            screen.title,
            screen.message,
            screen.onConfirm,
            screen.onCancel
        )
        is PassSheet -> PassContent(screen.passId, screen.title, screen.onClose)
        is DeviceActionsSheet -> DeviceActionsContent(screen.device, screen.onAction)
        is MeterReadingsSheet -> MeterReadingsContent(screen.meter, screen.onSubmit)
        is SmartHomeHintSheet -> SmartHomeHintContent(screen.text)
        is ApartmentsSelectSheet -> NestedNavHost("ApartmentsSelect", listOf(screen.isSingleChoice, false)) {
            // Builds the destinations of the nested host that starts at "ApartmentsSelect". Its
            // argument list is positional: index 0 holds isSingleChoice and index 1 a fixed false.
            // Reordering the list changes which value each index carries.
            ApartmentsSelectGraph()
        }
        is ObjectsNavigationScreen -> NestedNavHost { ObjectsGraph() }
        is ServicesNavigationScreen -> NestedNavHost { ServicesGraph() }
        is ServiceOrderSheet -> ServiceOrderContent(screen.objectId, screen.serviceId)
        is BackNavigationScreen -> ProfileObjectContent(screen.objectId)
        is ErrorSheet -> ErrorSheetContent(screen.message)
        is ServicesCatalogScreen -> ServicesCatalogContent()
        is ServiceDetailsSheet -> ServiceDetailsContent(screen.service)
        is ProfileObjectsScreen -> ProfileObjectsContent()
        is ProfileSettingsScreen -> ProfileSettingsContent()
        is RoomSelectSheet -> RoomSelectContent(screen.rooms, screen.onRoomSelected)
        is RangeSignalValueScreen -> RangeSignalValueContent(
            screen.signal,
            screen.onValueSet,
            screen.onSignalTitleChange
        )
        is DeviceRenameSheet -> DeviceRenameContent(screen.deviceId, screen.title, screen.onRenamed)
        is SignalValueScreen -> ListSignalValueContent(
            screen.signal,
            screen.onValueSet,
            screen.onSignalTitleChange
        )
        is ToggleSignalValueScreen -> ToggleSignalValueContent(
            screen.signal,
            screen.onValueSet,
            screen.onSignalTitleChange
        )
        is ChangeRoomScreen -> ChangeRoomContent(
            screen.title,
            screen.roomId,
            screen.deviceId,
            screen.onRoomChanged
        )
        is DeviceGroupSheet -> DeviceGroupContent(screen.devices, screen.groupName, screen.onSaved)
        is ControllerSettingsSheet -> ControllerSettingsContent(screen.controller, screen.onSaved)
        is ScriptEditorScreen -> ScriptEditorContent(
            "",
            screen.triggers,
            screen.buttons,
            screen.modes,
            screen.initSteps,
            screen.isEnabled,
            screen.scriptTypes,
            screen.triggerTypes,
            screen.blockOperatorTypes,
            screen.onStepsChange,
            screen.onClosed
        )
        is ScenarioStepsScreen -> ScenarioStepsContent(
            "",
            screen.scenarioSuggestedTitle,
            screen.actions,
            screen.initSteps,
            screen.actionTypes,
            screen.onStepsChange,
            screen.onClosed
        )
        is SensorSettingsSheet -> SensorSettingsContent(screen.sensor, screen.onSaved)
        is MessageSheet -> MessageSheetContent(screen.message)
        is ProfileSecurityScreen -> ProfileSecurityContent()
        is PaymentSheet -> PaymentContent(screen.payment)
        is ServiceHistoryScreen -> ServiceHistoryContent()
        is TitledScreen -> TitledContent(screen.title)
        is ServiceCartScreen -> ServiceCartContent()
        is ObjectsEmptyScreen -> ObjectsEmptyContent()
        is DocumentSheet -> DocumentContent(screen.document)
        is PaymentMethodSheet -> PaymentMethodContent(screen.amount, screen.methods, screen.onPay)
        is ProfileParkingSheet -> NestedNavHost("ProfileParkingMain", screen.args) { ProfileParkingGraph() }
        is ProfilePantrySheet -> NestedNavHost("ProfilePantryMain", screen.args) { ProfilePantryGraph() }
        is LinkSheet -> LinkSheetContent(screen.title, screen.url)
        is ListPickerSheet -> ListPickerSheetContent(screen.items, screen.onItemSelected)
        is ReceiptSheet -> ReceiptContent(screen.receipt, screen.onShare)
        is SettingsNavigationScreen -> NestedNavHost { SettingsGraph() }
        is LoadingSheet -> LoadingSheetContent()
        is DeviceIconSheet -> DeviceIconContent(screen.icons, screen.onIconSelected)
        is RoomDetailsSheet -> RoomDetailsContent(screen.room)
        is NotificationSheet -> NotificationContent(screen.notification, screen.onClose)
        is NewsSheet -> NewsContent(screen.news, screen.onClose)
        is NotificationSettingsSheet -> NotificationSettingsContent(screen.settings, screen.onChange)
        is SmartHomeOnboardingScreen -> SmartHomeOnboardingContent()
        is SmartHomeControllerSheet -> SmartHomeControllerContent(screen.controller)
        is AccessScenarioSheet -> NestedNavHost("profileSmartHomeSettingsAccessScenario", screen.args) {
            // Graph for the nested host starting at "profileSmartHomeSettingsAccessScenario",
            // which receives the sheet's args as is. Unlike the Wi-Fi host below, which gets the
            // literal true, this host gets its payload from the screen.
            AccessScenarioGraph()
        }
        is WiFiNetworksSheet -> NestedNavHost("smartHomeWiFiNetworks", true) { WiFiNetworksGraph() }
        is PermissionsSheet -> PermissionsSheetContent()
        is UpdateAppSheet -> UpdateAppSheetContent()
        is DeviceSettingsScreen -> DeviceSettingsContent(
            screen.deviceModel,
            screen.autoUpdateEnabled,
            screen.canEditDevice,
            screen.canRemoveDevice,
            screen.autoUpdateDisabledHint
        )
        is FeedbackSheet -> FeedbackContent(screen.topic)
        is ObjectActionsSheet -> ObjectActionsContent(screen.objectId, screen.title, screen.onAction)
        is AccrualHistorySheet -> NestedNavHost(
            "accrualHistory",
            listOf(screen.areaGuid, screen.complexName, screen.address, screen.selectedGroupIndex)
        ) {
            // Graph for the "accrualHistory" host. Its four-element payload is built from
            // AccrualHistorySheet in this order: areaGuid, complexName, address,
            // selectedGroupIndex. So for index 3 an Int arrives among Strings, and anything
            // reading the list by position must expect that order and those types.
            AccrualHistoryGraph()
        }
        is DebtAccrualsSheet -> NestedNavHost(
            "debtAccruals",
            listOf(screen.areaGuid, screen.complexName, screen.address, screen.accountNumber)
        ) {
            // Graph for the "debtAccruals" host. Its payload has the same first three entries as
            // accrual history, with accountNumber in the last slot instead of a group index.
            DebtAccrualsGraph()
        }
        is AccrualInfoSheet -> NestedNavHost(
            "accrualInfo",
            listOf(screen.accountNumber, screen.accrualGuid, screen.navigateFromObjectInfo)
        ) {
            // Graph for the "accrualInfo" host, whose payload is accountNumber, accrualGuid and
            // navigateFromObjectInfo. The last entry is true unless the sheet was built with
            // false.
            AccrualInfoGraph()
        }
        is PaymentOfAccrualsSheet -> NestedNavHost("paymentOfAccruals", listOf(screen.accountNumber)) {
            // Graph for the "paymentOfAccruals" host, whose payload is a one-element list holding
            // only the account number.
            PaymentOfAccrualsGraph()
        }
        is NoticeSheet -> NoticeContent(screen.notice)
        is SupportChatSheet -> SupportChatContent(screen.chat)
        else -> {}
    }
}
