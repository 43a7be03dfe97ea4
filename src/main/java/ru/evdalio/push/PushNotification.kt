package ru.evdalio.push

/** What a push message is about: the value of its "event" key; NONE when the key is missing or unknown. */
enum class PushEvent(val value: String) {
    CHAT_MESSAGE("chat_message"),
    TICKET("ticket"),
    NEWS("news"),
    ANNOUNCEMENT("announcement"),
    POLL("poll"),
    GUEST_PASS("guest_pass"),
    NONE(""),
}

/** A push data message: its [event] and all of its key-value data (the "event" key included). */
data class PushNotification(val event: PushEvent, val data: Map<String, String>)
