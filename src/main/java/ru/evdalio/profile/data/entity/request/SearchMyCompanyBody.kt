package ru.evdalio.profile.data.entity.request

/** Text searched in the employees' names, phones, e-mails and positions; page counts from 1. */
data class SearchMyCompanyBody(
    val query: String,
    val page: Int? = null,
)
