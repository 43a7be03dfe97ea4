package appointmentcommentui

/** Where an attachment comes from: the camera opens for CAMERA, the picker for the others. */
enum class AttachmentSource { CAMERA, GALLERY, FILES }
