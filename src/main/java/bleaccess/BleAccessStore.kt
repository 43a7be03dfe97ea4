package bleaccess

import ru.evdalio.ble.access.IBleAccessMethod

/** The BLE keys the user holds. */
class BleAccessStore(var methods: List<IBleAccessMethod> = emptyList())
