/*
 * Key that pairs a byte array with an int kind. Equality compares the kind and then the array
 * contents, not the array identity, and the hash mixes both, so keys built from equal bytes and
 * the same kind match in hash-based collections.
 */
package app.keys;

import java.util.Arrays;

import app.ui.shared.PageIndexHelper;

public final class ByteArrayKey {

    public final byte[] bytes;

    public final int kind;

    public ByteArrayKey(byte[] id, int uid) {
        this.bytes = PageIndexHelper.copyBytes(id);
        this.kind = uid;
    }

    @Override // java.lang.Object
    public final boolean equals(Object obj) {
        if (!(obj instanceof ByteArrayKey)) {
            return false;
        }
        ByteArrayKey byteArrayKey = (ByteArrayKey) obj;
        // The cheap int comparison runs before the element-by-element array comparison.
        if (byteArrayKey.kind != this.kind) {
            return false;
        }
        return Arrays.equals(this.bytes, byteArrayKey.bytes);
    }

    @Override // java.lang.Object
    public final int hashCode() {
        // XOR folds the kind into the byte hash, so keys that differ only in kind usually hash
        // apart.
        return PageIndexHelper.hashBytes(this.bytes) ^ this.kind;
    }
}
