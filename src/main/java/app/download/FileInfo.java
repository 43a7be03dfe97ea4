/*
 * Abstract read-only view of a file record: name, local path, last-modified time, size in bytes,
 * MIME type and URL.
 */
package app.download;

public abstract class FileInfo {
    public abstract String getFileName();

    public abstract String getLocalPath();

    public abstract long getLastModified();

    public abstract long getSizeBytes();

    public abstract String getMimeType();

    public abstract String getUrl();
}
