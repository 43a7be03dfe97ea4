package app.ui.shared;

import java.util.Arrays;

/**
 * Copies and content hashes of byte arrays, for keys that compare by content.
 */
public final class PageIndexHelper {
    private PageIndexHelper() {
    }

    public static byte[] copyArray(byte[] data) {
        return data == null ? null : data.clone();
    }

    public static byte[] copyBytes(byte[] data) {
        return copyArray(data);
    }

    public static int hashArray(byte[] data) {
        return Arrays.hashCode(data);
    }

    public static int hashBytes(byte[] data) {
        return Arrays.hashCode(data);
    }
}
