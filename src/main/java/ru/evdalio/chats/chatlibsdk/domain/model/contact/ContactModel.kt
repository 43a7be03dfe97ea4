package ru.evdalio.chats.chatlibsdk.domain.model.contact

/** Another chat user: a message author or someone who can be added to a channel. */
data class ContactModel(val id: Int, val name: String, val phone: String?)
