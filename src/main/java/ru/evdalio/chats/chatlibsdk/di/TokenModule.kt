package ru.evdalio.chats.chatlibsdk.di

import android.content.Context
import java.util.UUID

/** The token that names this installation to the chat backend, made once and kept. */
class TokenModule {

    fun providesToken(context: Context): String {
        val preferences = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)
        return preferences.getString(KEY_DEVICE_TOKEN, null)
            ?: UUID.randomUUID().toString().also { preferences.edit().putString(KEY_DEVICE_TOKEN, it).apply() }
    }

    private companion object {
        const val PREFERENCES = "chat_settings"
        const val KEY_DEVICE_TOKEN = "chat_device_token"
    }
}
