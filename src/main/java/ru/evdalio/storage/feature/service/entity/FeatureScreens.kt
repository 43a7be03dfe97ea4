package ru.evdalio.storage.feature.service.entity

/**
 * The app's feature screens that a service, favourite or widget can lead to; screenName is the
 * key under which they are stored and looked up.
 */
enum class FeatureScreens(val screenName: String) {
    Cameras("cameras"),
    Intercoms("intercoms"),
    Gates("gates"),
    News("news"),
    Announcements("announcements"),
    Polls("polls"),
    Counters("counters"),
    Tickets("tickets"),
    GuestPasses("guestPasses"),
    DevelopmentConstructionProgress("developmentConstructionProgress"),
    DevelopmentAboutComplex("developmentAboutComplex"),
    DevelopmentAboutDeveloper("developmentAboutDeveloper"),
}
