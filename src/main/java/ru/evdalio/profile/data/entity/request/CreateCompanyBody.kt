/*
 * Request body for creating a company; inn defaults to null when omitted.
 */
package ru.evdalio.profile.data.entity.request

data class CreateCompanyBody(
    val name: String,
    val inn: String? = null,
)
