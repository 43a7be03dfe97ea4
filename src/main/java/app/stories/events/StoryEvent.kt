package app.stories.events

/** The stories events that CommonEvent wraps: the same concept as app.screens.SharedScreenHelpers. */
typealias StoryEvent = app.screens.SharedScreenHelpers
