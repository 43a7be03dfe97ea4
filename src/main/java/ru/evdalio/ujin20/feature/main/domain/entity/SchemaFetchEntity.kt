package ru.evdalio.ujin20.feature.main.domain.entity

/** The outcome of fetching the main-screen schema, as the domain sees it (SchemaFetchError). */
sealed class SchemaFetchEntity

/** The outcome of the schema request as the API answered it (SchemaFetchApiError). */
sealed class SchemaFetchApiEntity
