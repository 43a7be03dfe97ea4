package intercoms.state

import intercom.IntercomItem
import status.ConnectionStatus

/**
 * The intercoms screen. [selection] is the flat the doors are opened for (null: the user's only
 * one); [statuses] holds each intercom's camera-stream status and [streams] the streams that
 * answered; [openingId] is the intercom whose door is being opened.
 */
data class IntercomsState(
    val intercoms: List<IntercomItem> = emptyList(),
    val selection: String? = null,
    val loading: ConnectionStatus = ConnectionStatus.DEFAULT,
    val statuses: Map<Long, ConnectionStatus> = emptyMap(),
    val streams: Map<Long, String> = emptyMap(),
    val openingId: Long? = null,
)
