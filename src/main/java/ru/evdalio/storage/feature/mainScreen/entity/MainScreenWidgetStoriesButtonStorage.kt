package ru.evdalio.storage.feature.mainScreen.entity

/** The button of a stored story frame: its title and the schema action it runs, if any. */
data class MainScreenWidgetStoriesButtonStorage(
    val title: String,
    val action: MainScreenSchemaActionStorage?,
)
