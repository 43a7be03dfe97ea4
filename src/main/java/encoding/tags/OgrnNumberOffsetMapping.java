package encoding.tags;

import androidx.lifecycle.Y_2;

import androidx.compose.ui.text.input.OffsetMapping;

/**
 * Offset mapping for lengths up to 15. One-character separators follow raw digits 1, 3 and 5, and
 * a fourth follows raw digit 12 or 14. Longer lengths map offsets unchanged.
 */
public final class OgrnNumberOffsetMapping implements OffsetMapping {
    public final int length;

    public OgrnNumberOffsetMapping(int length) {
        this.length = length;
    }

    // Maps a position in the formatted text back to the position in the raw digits.
    @Override

    public final int transformedToOriginal(int offset) {

        int total = this.length;

        if (total <= 13) {

            if (offset <= 1) return offset;
            if (offset <= 4) return offset - 1;
            if (offset <= 7) return offset - 2;
            // Formatted offsets 8 to 15 fall in the long group. For example, 15 maps back to raw
            // 12.
            if (offset <= 15) return offset - 3;
            return offset - 4;

        } else if (total <= 15) {

            if (offset <= 1) return offset;
            if (offset <= 4) return offset - 1;
            if (offset <= 7) return offset - 2;
            // For lengths 14 and 15 the long group reaches formatted 17, which maps to raw 14.
            if (offset <= 17) return offset - 3;
            return offset - 4;

        } else {
            // Offsets pass through unchanged, matching originalToTransformed for the same length.
            return offset;
        }

    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof OgrnNumberOffsetMapping)) {
            return false;
        }
        OgrnNumberOffsetMapping that = (OgrnNumberOffsetMapping) other;
        // Equality depends on length alone, in line with hashCode.
        return this.length == that.length;
    }

    @Override
    public final int hashCode() {
        return Integer.hashCode(this.length);
    }

    // Maps a position in the raw digits to the position in the formatted text.
    @Override

    public final int originalToTransformed(int offset) {

        int total = this.length;

        if (total <= 13) {

            if (offset <= 1) return offset;
            if (offset <= 3) return offset + 1;
            if (offset <= 5) return offset + 2;
            // Raw 6 to 12 shift by three. For example, raw 12 maps to formatted 15, and
            // transformedToOriginal maps it back.
            if (offset <= 12) return offset + 3;
            return offset + 4;

        } else if (total <= 15) {

            if (offset <= 1) return offset;
            if (offset <= 3) return offset + 1;
            if (offset <= 5) return offset + 2;
            // Raw 6 to 14 shift by three. Raw 15 maps to formatted 19.
            if (offset <= 14) return offset + 3;
            return offset + 4;

        } else {

            return offset;

        }

    }

    @Override
    public final String toString() {
        return Y_2.endToString(new StringBuilder("OgrnNumberOffsetMapping(length="), this.length, ")");
    }
}
