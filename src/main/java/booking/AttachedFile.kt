package booking

/** A file attached to an appointment: where the backend keeps it and its name. */
data class AttachedFile(val fileUrl: String, val fileName: String)
