/*
 * Holds an uploaded file's id, bytes count, name, optional MIME type and url; equals stays
 * generated over the same five fields, so equal objects still hash equal.
 */
package app.files

data class UploadFileDomain(
    val id: Long,
    val bytes: Long,
    val name: String,
    val mimeType: String?,
    val url: String,
) {
    // Hash follows the order id, name, mimeType, bytes, url
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + name.hashCode()
        // A null mimeType adds 0 to the hash.
        result = 31 * result + (mimeType?.hashCode() ?: 0)
        result = 31 * result + bytes.hashCode()
        return 31 * result + url.hashCode()
    }

    override fun toString() =
        "FilesUploadFileDomain(id=$id, name=$name, mimeType=$mimeType, bytes=$bytes, url=$url)"
}
