/*
 * Each field maps one pass route to the composable that draws it, so a navigation table can pick a
 * screen's content by field. The composables themselves are defined alongside in
 * MyPassRouteScreens.kt.
 */
package app.pass

import app.navigation.RouteContent

/** The contents of the routes of RouteTable kind 15: each draws its screen. */
object MyPassRoute {
    @JvmField val DETAILS: RouteContent = { MyPassDetailsRoute(it) }
    @JvmField val ACCESS_SETTINGS: RouteContent = { MyPassAccessSettingsRoute(it) }
    @JvmField val ACCESS_FACE: RouteContent = { MyPassAccessFaceRoute(it) }
    @JvmField val ACCESS_FACE_DELETE: RouteContent = { MyPassAccessFaceDeleteRoute(it) }
    @JvmField val ACCESS_FINGER: RouteContent = { MyPassAccessFingerRoute(it) }
    @JvmField val ACCESS_FINGER_DELETE: RouteContent = { MyPassAccessFingerDeleteRoute(it) }
    /**
     * Both PIN routes lead to the VelviLio composables. The first of these sets up a new PIN or
     * checks an existing one, depending on whether the entry carries a credential id.
     */
    @JvmField val ACCESS_PIN: RouteContent = { MyPassVelviLioRoute(it) }
    @JvmField val ACCESS_PIN_DELETE: RouteContent = { MyPassVelviLioDeleteRoute(it) }
    @JvmField val ACCESS_QR: RouteContent = { MyPassAccessQrRoute(it) }
    @JvmField val ACCESS_QR_DELETE: RouteContent = { MyPassAccessQrDeleteRoute(it) }
    @JvmField val ACCESS_CARD_KEYS: RouteContent = { MyPassAccessCardKeysRoute(it) }
    @JvmField val ACCESS_CARD: RouteContent = { MyPassAccessCardRoute(it) }
    @JvmField val ACCESS_CARD_KEY_INFO: RouteContent = { MyPassAccessCardKeyInfoRoute(it) }
    @JvmField val ACCESS_BLUETOOTH_CHOOSE: RouteContent = { MyPassAccessBluetoothChooseRoute(it) }
    @JvmField val ACCESS_BLUETOOTH_READER: RouteContent = { MyPassAccessBluetoothReaderRoute(it) }
    @JvmField val ACCESS_BLUETOOTH_KEYS: RouteContent = { MyPassAccessBluetoothKeysRoute(it) }
    @JvmField val ACCESS_BLUETOOTH_KEY_INFO: RouteContent = { MyPassAccessBluetoothKeyInfoRoute(it) }
    @JvmField val ACCESS_BLUETOOTH_QR: RouteContent = { MyPassAccessBluetoothQrRoute(it) }
}
