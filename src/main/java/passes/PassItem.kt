package passes

/** One way in of a pass shown on the my-pass widget: a PIN code, a QR code or a marker for the rest. */
sealed class PassItem {
    abstract val id: Long
    abstract val isActive: Boolean

    /** A PIN code, shown only while [isPinned]. */
    data class PinPass(override val id: Long, override val isActive: Boolean, val pin: String, val isPinned: Boolean) : PassItem()

    /** A QR code; [screenData] is the code the QR sheet shows. */
    data class QrPass(override val id: Long, override val isActive: Boolean, val screenData: String) : PassItem()
}

/** Any other access type (card, face, finger, BLE key): opens the pass screen; drawn by [iconType]. */
data class PassMarker(override val id: Long, override val isActive: Boolean, val iconType: String) : PassItem()

/** A pass of the user and its access types. */
data class MyPass(val id: Long, val acmsTypesList: List<PassItem>)

data class MyPasses(val passesList: List<MyPass>)
