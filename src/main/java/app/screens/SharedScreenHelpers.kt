package app.screens

import events.BaseEvent

/** A stories analytics event (app.stories.events: taps on stories, slides, buttons; tutorial views). */
abstract class SharedScreenHelpers : BaseEvent()
