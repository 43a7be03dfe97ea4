package common

/** The new title typed for a device's signal. */
fun interface DeviceModelRef {
    operator fun invoke(title: String)
}
