package chats

import app.navigation.RouteContent

/** The contents of the routes of ScreenRouteRegistry kind 14: each draws its screen. */
object ChatsScreenContent {
    @JvmField val chatsList: RouteContent = { ChatsListRoute(it) }
    @JvmField val chatsChat: RouteContent = { ChatsChatRoute(it) }
    @JvmField val chatsSettings: RouteContent = { ChatsSettingsRoute(it) }
    @JvmField val chatsAddContacts: RouteContent = { ChatsAddContactsRoute(it) }
    @JvmField val chatsCreateNew: RouteContent = { ChatsCreateNewRoute(it) }
    @JvmField val chatsRating: RouteContent = { ChatsRatingRoute(it) }
}
