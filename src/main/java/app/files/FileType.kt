package app.files

/** The kind of file a picker asks for, by the MIME type it filters on. */
enum class FileType(val mimeType: String) {
    IMAGE("image/*"),
    FILE("*/*"),
}
