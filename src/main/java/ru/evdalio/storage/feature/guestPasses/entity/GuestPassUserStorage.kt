package ru.evdalio.storage.feature.guestPasses.entity

/**
 * A person a guest pass is made out to, as stored with the guest passes. The field order is the
 * one GuestPassUser uses (the mappers pass them positionally).
 */
data class GuestPassUserStorage(
    val id: Long,
    val fullName: String,
    val name: String,
    val surname: String,
    val patronymic: String,
    val phone: String,
    val birthday: String,
    val email: String,
    val avatar: String,
    val address: String,
    val guid: String,
    val enabled: Boolean,
)
