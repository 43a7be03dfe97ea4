package stories

import ru.evdalio.mainScreen.domain.entity.MainScreenSchemaActionDomain

/** The button of a story frame and the schema action it runs (none when the server sends none). */
data class StoryButton(val title: String, val action: MainScreenSchemaActionDomain?)

/** One frame of a story: its texts, how many seconds it shows, its image and whether the user liked it. */
data class StoryImage(
    val title: String,
    val text: String,
    val timeout: Int,
    val image: String,
    val button: StoryButton?,
    val isLiked: Boolean,
)
