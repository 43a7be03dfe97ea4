package qrstate

/** The QR post screen: the code was taken, refused, or is on its way. */
data class QrPostUiState(val isSuccess: Boolean, val isError: Boolean, val isPending: Boolean) {
    companion object {
        /** copy() as the compiled callers make it: a set bit of [mask] keeps that field of [state]. */
        fun copyWith(state: QrPostUiState, isSuccess: Boolean, isError: Boolean, isPending: Boolean, mask: Int) = QrPostUiState(
            if (mask and 1 != 0) state.isSuccess else isSuccess,
            if (mask and 2 != 0) state.isError else isError,
            if (mask and 4 != 0) state.isPending else isPending,
        )
    }
}
