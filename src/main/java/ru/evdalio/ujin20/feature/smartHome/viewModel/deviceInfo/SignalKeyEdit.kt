package ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo

import ru.evdalio.network.entity.NetworkApiResult

/** One key of a device's IR remote in the key list editor. */
data class SignalKeyEditItem(val id: String, val name: String, val code: String)

/** Loads the keys of the IR remote of the device [deviceId] in the key group [groupId]. */
internal suspend fun SmartHomeSignalKeyListEditViewModel.fetchSignalKeys(deviceId: String, groupId: Long) {
    state.value = state.value.copy(isLoading = true, isError = false)
    val result = interactor.signalKeys(deviceId, groupId)
    if (result is NetworkApiResult.Success) {
        signalKeys = result.data.map { SignalKeyEditItem(it.id, it.name, it.code) }
        state.value = state.value.copy(isLoading = false, keys = signalKeys, initialKeys = signalKeys, isEdited = false)
    } else {
        state.value = state.value.copy(isLoading = false, isError = true)
    }
}
