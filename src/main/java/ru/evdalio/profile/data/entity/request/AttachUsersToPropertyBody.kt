/*
 * Request body listing the user ids to attach to a property.
 */
package ru.evdalio.profile.data.entity.request

data class AttachUsersToPropertyBody(
    val userIds: List<Long>,
)
