/*
 * Wraps an error message as one variant of the SchemaFetchEntity result type.
 */
package ru.evdalio.ujin20.feature.main.domain.entity

data class SchemaFetchError(val message: String) : SchemaFetchEntity()
