/*
 * Arguments for the room-change screen, with onRoomChanged handed to ChangeRoomContent unchanged.
 */
package app.navigation.args

import app.navigation.core.Screen

class ChangeRoomScreen(
    val title: String,
    val roomId: Long,
    val deviceId: String,
    val onRoomChanged: () -> Unit
) : Screen(3)
