/*
 * Zero-argument event handler shared by many screens. Kind selects a branch, and each branch casts
 * target and argument to the types it expects. The casts happen only inside invoke, so a
 * mismatched kind, target or argument is accepted by the constructor and fails later with a
 * ClassCastException when the handler fires. Most branches launch a job in a view model's scope,
 * replace UI state through copy, or navigate by route name, then return Unit. Kinds 11, 16 and 20
 * instead return a value for the caller to use.
 */
package app.actions3

import A3.V_2
import B3.d_2
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.viewModelScope
import chatpaging.ChatHistorySource
import chatui.LinkItem
import contactjobs.AddContactsJob
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import favorites.FavoriteItem
import files.FileLink
import flags.FlagState
import helpers.NavArgumentHelpers
import kotlin.text.J
import kotlinx.coroutines.launch
import navigation.ActivityLauncher
import navigation.ScreenNavigator
import options.OptionRow
import rent.AreaTypeItem
import ru.evdalio.chats.features.addContacts.viewModel.AddContactsViewModel
import ru.evdalio.chats.features.chat.viewModel.ChatViewModel
import ru.evdalio.ujin20.feature.fileView.viewModel.FileViewModel
import ru.evdalio.ujin20.feature.myRent.selectRentAreaType.viewmodel.SelectRentAreaTypeViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleCreateViewModel
import ru.evdalio.ujin20.feature.profile.viewModel.vehicles.ProfileVehicleEditViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAddToRoomViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeAvailableDevicesViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeDeviceListViewModel
import ru.evdalio.ujin20.feature.smartHome.viewModel.addDevice.SmartHomeWiFiDevicesViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketFilesAttachViewModel
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketInfoViewModel
import ru.evdalio.ujin20.feature.uniserviceReceipts.viewModel.UniserviceReceiptListViewModel
import smarthome.ErrorDialogData
import smarthome.LoadDevicesJob
import smarthomeitems.ConnectDeviceState
import smarthomeitems.DeviceListItem
import smarthomeitems.WiFiDeviceState
import status.ConnectionStatus
import tabs.TabsState
import ticketdata.TicketRecord
import ticketdata.TicketSummary
import ticketjobs.AttachFilesJob
import ticketjobs.SubmitTicketJob
import ticketjobs.UpdateAttachmentsJob
import ticketlist.TicketListItem
import ticketstate.Attachment
import uniservice.UniserviceFileState
import uniservice.UniserviceReceiptState
import vehiclejobs.CreateVehicleJob
import vehiclejobs.UpdateVehicleJob
import vehicles.VehicleListItem
import viewmodelnav.ViewModelNavigation
import x3.i_2
import x3.k
import y3.n_2

class ViewActionLambda(
    private val kind: Int,
    private val target: Any?,
    private val argument: Any?,
) : () -> Any? {

    /**
     * Shortcut for kind 21, storing controller as target and entry as argument.
     */
    constructor(controller: k, entry: i_2, flag: Boolean) : this(21, controller, entry)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (target as androidx.compose.ui.focus.b_2).b(true)
                // The call on target runs first. The create job is then launched in the view
                // model's scope, and invoke returns without waiting for it.
                val vm = argument as ProfileVehicleCreateViewModel
                vm.viewModelScope.launch(block = CreateVehicleJob(vm))
                return Unit
            }

            1 -> {
                (target as androidx.compose.ui.focus.b_2).b(true)
                // Same order as kind 0, launching UpdateVehicleJob instead.
                val vm = argument as ProfileVehicleEditViewModel
                vm.viewModelScope.launch(block = UpdateVehicleJob(vm))
                return Unit
            }

            2 -> {
                val id = (argument as VehicleListItem).id
                // Opens the vehicle info route with the list item's id as its argument.
                ScreenNavigator.navigateTo(target as ActivityLauncher, "profileVehiclesInfo", id, null, 10)
                return Unit
            }

            3 -> {
                val vm = target as TicketFilesAttachViewModel
                // launch returns immediately, so navigateBack runs while AttachFilesJob may still
                // be working.
                vm.viewModelScope.launch(block = AttachFilesJob(vm))
                (argument as ActivityLauncher).navigateBack()
                return Unit
            }

            4 -> {
                val vm = target as TicketFilesAttachViewModel
                val attachment = argument as Attachment

                // Works on copies: toMutableMap and toMutableList build new collections, so the
                // map held in attachState is not edited in place before UpdateAttachmentsJob
                // receives newList.
                val group = vm.attachState.value.selectedGroup
                val newList = vm.attachState.value.attachmentsByGroup.toMutableMap()
                // getOrPut inserts an empty list when the selected group has no entry yet, so
                // newList always ends up with a key for that group. remove drops only the first
                // equal attachment and does nothing if it is absent.
                val currentList = newList.getOrPut(group) { emptyList() }.toMutableList()
                currentList.remove(attachment)
                newList[group] = currentList

                vm.viewModelScope.launch(block = UpdateAttachmentsJob(vm, newList))
                return Unit
            }

            5 -> {
                (target as Function1<Any?, Unit>).invoke(argument as TicketListItem)
                return Unit
            }

            6 -> {
                val vm = target as AddContactsViewModel
                val chatId = argument as String
                // The loading flags are written before the job is launched, so the state shows
                // loading with isAdded false from the moment of the tap.
                vm.uiState.value = vm.uiState.value.copy(
                    isLoading = true,
                    isAdded = false,
                    state = ConnectionStatus.LOADING
                )
                vm.viewModelScope.launch(block = AddContactsJob(vm, chatId))
                return Unit
            }

            7 -> {
                (argument as MutableState<Boolean>).value = false
                // The boolean state in argument has already been set to false. Submission follows
                // only when a ticket is loaded; a null ticket launches nothing.
                val vm = target as TicketInfoViewModel
                val value = vm.uiState.value.ticket
                if (value != null) {
                    vm.viewModelScope.launch(block = SubmitTicketJob(value, vm))
                }
                return Unit
            }

            8 -> {
                val attachedFiles = (argument as TicketRecord).attachedFiles
                // Passes the record's attached files as the route argument.
                ScreenNavigator.navigateTo(target as ActivityLauncher, "customTicketAttachedFiles", attachedFiles, null, 10)
                return Unit
            }

            9 -> {
                val vm = target as TicketInfoViewModel
                val pair = argument as FileLink
                // The file link's name and url are passed to openFile in that order.
                vm.openFile(pair.name, pair.url)
                return Unit
            }

            10 -> {
                val selectedGroup = argument as TicketSummary
                // The ticket route gets a positional list: id, then number, then parentId.
                ScreenNavigator.navigateTo(
                    target as ActivityLauncher,
                    "ticketInfo",
                    listOf(
                        selectedGroup.id,
                        selectedGroup.number,
                        selectedGroup.parentId
                    ),
                    null,
                    10
                )
                return Unit
            }

            11 -> {
                val groups = target as State<TabsState>
                val index = argument as MutableState<Int>
                // Returns the tab at the current index. Both states are read each time invoke
                // runs, so a later index change is picked up without rebuilding the handler.
                return groups.value.tabs[index.value]
            }

            12 -> {
                val pair = target as AreaTypeItem
                val areaTypeId = pair.id
                val vm = argument as SelectRentAreaTypeViewModel
                val areaTypeTitle = pair.title
                // Navigates from the view model with a Pair of title then id; for example, an item
                // titled Office with id 5 yields Office to 5.
                ViewModelNavigation.navigateTo(vm, "searchRent", areaTypeTitle to areaTypeId, null, 10)
                return Unit
            }

            13 -> {
                (target as v0.b_2).q.invoke(argument as v0.c_2)
                return Unit
            }

            14 -> {
                // Hands the option row's value to the callback, not the row itself.
                val newValue = (argument as OptionRow).value
                val callback = target as Function1<Any?, Unit>
                callback.invoke(newValue)
                return Unit
            }

            15 -> {
                val navigator = target as ActivityLauncher
                // The chat id from the view model is the settings route argument.
                ScreenNavigator.navigateTo(navigator, "chatsSettings", (argument as ChatViewModel).chatId, null, 10)
                return Unit
            }

            16 -> {
                val permissionGranted = argument as State<*>
                // Returns a Boolean instead of Unit. It is true only when FlagState.isSet reports
                // false for the state and the check on target also holds; && skips that check
                // whenever the flag is set.
                return !FlagState.isSet(permissionGranted) && (target as d_2).d().a is V_2
            }

            17 -> {
                val vm = target as Function1<Any?, Unit>
                val showDialog = argument as Function0<*>
                // Calls the target callback with false first, then the dialog function, both
                // synchronously in that order.
                vm.invoke(false)
                showDialog.invoke()
                return Unit
            }

            18 -> {
                (target as Function1<Any?, Unit>).invoke((argument as LinkItem).value)
                return Unit
            }

            19 -> {
                (argument as MutableState<Function0<Any?>?>).value?.invoke()
                // Open the system settings screen of this app
                val context = target as Context
                // The stored callback, if present, has already run. The intent's data is a URI
                // with scheme package and the context's own package name, so the details screen
                // opens for this app.
                val intent = Intent("android.settings.APPLICATION_DETAILS_SETTINGS")
                intent.data = Uri.fromParts("package", context.packageName, null)
                context.startActivity(intent, null)
                return Unit
            }

            20 -> {
                val vm = argument as ChatViewModel
                // Returns a new ChatHistorySource on every call. It is built from target as a
                // String plus the view model's repository and locale.
                return ChatHistorySource(
                    target as String,
                    vm.repository,
                    vm.locale
                )
            }

            21 -> {
                (target as k).d(argument as i_2)
                return Unit
            }

            22 -> {
                val errorMessage = (argument as ErrorDialogData).message
                val vm = target as SmartHomeAddToRoomViewModel
                val currentState = vm.uiState.value
                val phoneField = currentState.phone
                // The new phone comes from NavArgumentHelpers.join applied to the current phone
                // and a value derived from the error message and that phone. The state is replaced
                // through copy before refreshSaveState is called.
                val newPhone = NavArgumentHelpers.join(phoneField, errorMessage.J(phoneField))
                vm.uiState.value = vm.uiState.value.copy(phone = newPhone)
                vm.refreshSaveState()
                return Unit
            }

            23 -> {
                val selectedItem = argument as FavoriteItem
                // A missing id falls back to -1L, so chosenGroupId is set to a non-null value
                // here. onGroupChosen runs after the state write and can read the new id.
                val groupId = selectedItem.id ?: -1L
                val vm = target as SmartHomeAddToRoomViewModel
                vm.uiState.value = vm.uiState.value.copy(chosenGroupId = groupId)
                vm.onGroupChosen()
                return Unit
            }

            24 -> {
                val device = argument as ConnectDeviceState
                // Sends the opposite of the current checked flag: a checked device (true) is set
                // to false, an unchecked one to true.
                val inverted = !device.isChecked
                (target as SmartHomeAvailableDevicesViewModel).setDeviceChecked(device.deviceId, inverted)
                return Unit
            }

            25 -> {
                val vm = target as SmartHomeDeviceListViewModel
                val item = argument as DeviceListItem
                val currentState = vm.uiState.value

                // The selected id, name and room are written before LoadDevicesJob is launched
                // with the item's devices, so they are already in state while loading runs.
                vm.uiState.value = currentState.copy(
                    selectedDeviceId = item.id,
                    selectedDeviceName = item.name,
                    selectedRoomId = item.roomId
                )
                // The job is launched in the view model's scope, and invoke returns without
                // waiting for it.
                vm.viewModelScope.launch(block = LoadDevicesJob(vm, item.devices))
                return Unit
            }

            26 -> {
                val device = argument as WiFiDeviceState
                // Same toggle as kind 24, applied to Wi-Fi devices.
                val inverted = !device.isChecked
                (target as SmartHomeWiFiDevicesViewModel).setDeviceChecked(device.deviceId, inverted)
                return Unit
            }

            27 -> {
                val pair = (target as UniserviceFileState).details
                val uniserviceCategoryBasicId = pair?.category?.basicId
                val uniserviceCategoryId = pair?.category?.categoryId

                // openFile is called only when both ids are present. A null details or category
                // makes this branch do nothing.
                if (uniserviceCategoryBasicId != null && uniserviceCategoryId != null) {
                    val vm = argument as FileViewModel
                    vm.openFile(uniserviceCategoryBasicId, uniserviceCategoryId, null)
                }
                return Unit
            }

            28 -> {
                val receipt = (argument as UniserviceReceiptState).payment
                // A missing payment or detail yields an empty id string, which is still passed to
                // loadReceipt together with true.
                val uniServiceReceiptId = receipt?.detail?.id ?: ""
                (target as UniserviceReceiptListViewModel).loadReceipt(uniServiceReceiptId, true)
                return Unit
            }

            else -> {
                (target as n_2).e(argument as i_2, false)
                return Unit
            }
        }
    }
}
