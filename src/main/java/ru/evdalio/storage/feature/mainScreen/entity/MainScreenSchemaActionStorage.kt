package ru.evdalio.storage.feature.mainScreen.entity

/**
 * A schema action as stored: the kind of action and its value, the pair that the schema tables
 * keep in their `action` and `actionValue` columns.
 */
data class MainScreenSchemaActionStorage(
    val action: String,
    val actionValue: String,
)
