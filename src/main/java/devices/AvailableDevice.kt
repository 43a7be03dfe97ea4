package devices

/** A device of the vendor's account that can be added to the smart home; [isSelected] when picked. */
data class AvailableDevice(val name: String, val serialNumber: String, val isSelected: Boolean = false)
