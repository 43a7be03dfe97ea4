package qrresult

import qrstate.QrPostUiState
import ru.evdalio.ujin20.feature.qrScan.viewModel.QrCodePostViewModel

/** Writes a post's answer into the view model's state: done, or refused; no longer pending. */
class QrResultHandler(private val model: QrCodePostViewModel, val kind: Int) : (Boolean) -> Unit {
    override fun invoke(success: Boolean) {
        model.uiState.value = QrPostUiState(success, !success, false)
    }
}
