package ru.evdalio.ujin20.feature.main.domain.entity

/**
 * Сущность представляет ошибку, пришедшую со стороны API
 */
data class SchemaFetchApiError(val message: String) : SchemaFetchApiEntity()
