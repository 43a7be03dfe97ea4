/*
 * Holds the code and value typed for one meter reading and sends them through
 * UpdateCountersLambda. Editing either field clears isSent, so the success mark does not stay on
 * once the values change. While a send is running, further send calls are ignored.
 */
package ru.evdalio.ujin20.feature.counters.viewModel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.counters.CountersHolder
import app.counters.UpdateCountersLambda
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import request.CounterRequest
import ru.evdalio.network.entity.response.Response

/** Sending a meter's reading: the code and value typed in; the backend refuses a value below the last one. */
data class CountersSendState(
    val code: String = "",
    val valueText: String = "",
    val hasManualInput: Boolean = true,
    val isEnabled: Boolean = true,
    val isSending: Boolean = false,
    val isSent: Boolean = false,
    val errorMessage: String? = null,
)

class CountersSendViewModel(val holder: CountersHolder) : ViewModel() {
    val state = MutableStateFlow(CountersSendState())

    fun onCodeChange(code: String) {
        state.value = state.value.copy(code = code, isSent = false)
    }

    fun onValueChange(value: String) {
        state.value = state.value.copy(valueText = value, isSent = false)
    }

    fun send() {
        val current = state.value
        // A comma is read as a decimal point, so "12,5" becomes 12.5; text that is still not a
        // number makes send do nothing.
        val value = current.valueText.replace(',', '.').toDoubleOrNull() ?: return
        if (current.code.isBlank() || current.isSending) return
        state.value = current.copy(isSending = true, errorMessage = null)
        viewModelScope.launch {
            val answer = runCatching { UpdateCountersLambda(holder, CounterRequest(current.code.trim(), value))() as Response<*> }
            val response = answer.getOrNull()
            // isSent is true only when a response arrived with error 0. An exception or a non-zero
            // error leaves it false and fills the message.
            state.value = state.value.copy(
                isSending = false,
                isSent = response?.error == 0,
                errorMessage = answer.exceptionOrNull()?.message ?: response?.takeIf { it.error != 0 }?.message,
            )
        }
    }
}
