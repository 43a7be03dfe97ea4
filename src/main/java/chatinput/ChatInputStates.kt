/*
 * Two ChatInputState values, each a single shared object compared by identity.
 */
package chatinput

import chatstate.ChatInputState

object EmptyChatInputState : ChatInputState

object FilledChatInputState : ChatInputState
