package app.contacts.mapping

import ru.evdalio.chats.chatlibsdk.domain.model.contact.ContactModel

/** Who a chat contact is; the chat backend lists residents. */
enum class ContactType { RESIDENT }

data class ResidentContact(val id: Int, val name: String, val subtitle: String?, val phone: String?, val type: ContactType)

object ContactModelMapper {
    /** The phone, when known, is the row's subtitle. */
    fun toResidentContact(model: ContactModel) =
        ResidentContact(model.id, model.name, model.phone, model.phone, ContactType.RESIDENT)
}

object ContactTypeIconMapper {
    fun map(type: ContactType): Int = when (type) {
        ContactType.RESIDENT -> android.R.drawable.ic_menu_myplaces
    }
}
