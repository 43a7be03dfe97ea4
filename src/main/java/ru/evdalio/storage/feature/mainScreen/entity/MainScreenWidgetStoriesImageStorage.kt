package ru.evdalio.storage.feature.mainScreen.entity

/**
 * One frame of a stories widget as stored (widget_stories.frames): its texts, how long it shows,
 * its image, an optional button and whether the user liked it.
 */
data class MainScreenWidgetStoriesImageStorage(
    val title: String,
    val text: String,
    val timeout: Int,
    val image: String,
    val button: MainScreenWidgetStoriesButtonStorage?,
    val isLiked: Boolean,
)
