package ru.evdalio.mainScreen.data.entity

/** A schema action as the server sends it: the action kind and its value (see appnavigation.toSchemaAction). */
data class SchemaActionApi(val action: String?, val actionValue: String?)

data class StoriesButtonApi(val title: String?, val action: SchemaActionApi?)

/** One frame of a story as the server sends it; every field may be missing. */
data class StoriesImageApi(
    val title: String?,
    val text: String?,
    val timeout: Int?,
    val image: String?,
    val button: StoriesButtonApi?,
)
