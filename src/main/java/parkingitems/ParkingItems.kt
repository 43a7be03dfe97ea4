package parkingitems

data class VehicleItem(
    val id: String,
    val name: String,
    val licensePlate: String,
    val color: String,
    val hasPermission: Boolean,
    val isSelected: Boolean,
)

/** A parking place with the vehicles let onto it; [count] is the group's subtitle. */
data class PantryItem(val id: String, val title: String, val count: String, val vehicleList: List<VehicleItem>, val active: Boolean)
