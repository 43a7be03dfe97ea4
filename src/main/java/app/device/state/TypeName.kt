package app.device.state

/**
 * A device type's name, as TypesSuccess lists them.
 */
data class TypeName(
    val name: String,
)
