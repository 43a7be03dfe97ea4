package camerastate

import intercom.IntercomItem

/** The cameras card: nothing loaded yet, the cameras with their stream URLs, or the reason it failed. */
sealed class CameraCardState

class CameraCardEmptyState : CameraCardState()

data class CameraCardLoadedState(val cameras: List<IntercomItem>, val streams: Map<Long, String>) : CameraCardState()

data class CameraCardErrorState(val message: String) : CameraCardState()
