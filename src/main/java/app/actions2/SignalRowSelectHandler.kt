/*
 * Handles the selection of a signal table row by its id. It finds the first matching row in the
 * state's table and takes that row's second column. It splits that column at the first comma into
 * a code and a value, then launches an update job with both in the view model's scope.
 */
package app.actions2

import androidx.lifecycle.viewModelScope
import smarthome.deviceinfo.work.SignalRowUpdateJob
import app.actions2.devicestate.SmartHomeDeviceInfoState
import kotlinx.coroutines.launch
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalTableRowDomain
import ru.evdalio.smarthome.domain.entity.deviceInfo.SignalType
import ru.evdalio.ujin20.feature.smartHome.viewModel.deviceInfo.SmartHomeDeviceInfoBlockViewModel

class SignalRowSelectHandler(
    @JvmField val state: SmartHomeDeviceInfoState,
    @JvmField val viewModel: SmartHomeDeviceInfoBlockViewModel?
) : (String) -> Unit {

    override fun invoke(rowId: String) {
        // signalType must be SignalType.Table, or a ClassCastException is thrown; a null table, a
        // missing row or null columns all give an empty list.
        val table: List<SignalTableRowDomain>? = (this.state.signalType as SignalType.Table).table
        val list: List<String>
        if (table != null) {
            var row: SignalTableRowDomain? = null
            for (candidate in table) {
                if (candidate.id == rowId) {
                    row = candidate
                    break
                }
            }
            list = if (row != null) row.columns ?: emptyList() else emptyList()
        } else {
            list = emptyList()
        }
        val smartHomeDeviceInfoBlockViewModel = this.viewModel
        // With a null view model the lookup result is discarded and no job starts.
        if (smartHomeDeviceInfoBlockViewModel != null) {
            // both values come from the second column, split at the comma
            val value = list.getOrNull(1)?.substringAfter(",")?.trim() ?: ""
            val code = list.getOrNull(1)?.substringBefore(",")?.trim() ?: ""
            // Example: a second column "mode, 3" gives code "mode" and value "3"; with no comma
            // both substring calls return the whole column, and with fewer than two columns both
            // are empty.
            smartHomeDeviceInfoBlockViewModel.viewModelScope.launch(
                block = SignalRowUpdateJob(code, value, null, smartHomeDeviceInfoBlockViewModel)
            )
        }
    }
}
