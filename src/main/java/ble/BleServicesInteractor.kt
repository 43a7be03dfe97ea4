package ble

/** The BLE access services of the main screen (UserViewModel holds it; nothing is called on it yet). */
class BleServicesInteractor
