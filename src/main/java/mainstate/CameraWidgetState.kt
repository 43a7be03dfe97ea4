package mainstate

import status.ConnectionStatus
import widgets.CameraWidget

/** The main screen's camera widget: the widget acted on, its door and its stream status. */
data class CameraWidgetState(
    val selectedWidget: CameraWidget?,
    val widgetLoading: ConnectionStatus,
    val urlLoading: ConnectionStatus,
)
