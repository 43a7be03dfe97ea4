package ru.evdalio.chats.chatlibsdk.domain.model.user

/** The user the chat session is authorized as. */
data class UserModel(val id: Int, val name: String, val phone: String?)
