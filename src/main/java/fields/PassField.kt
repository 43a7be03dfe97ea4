package fields

/** What a guest-pass form field holds. */
enum class PassFieldType { NAME, PHONE, EMAIL, DOCUMENT, COMPANY, VEHICLE_NUMBER, VEHICLE_BRAND, TEXT }

/** One field of the guest-pass form: [id] is the key the server and the field errors use. */
data class PassField(
    val id: String,
    val type: PassFieldType,
    val title: String,
    val value: String = "",
    val isVisible: Boolean = true,
)
