/*
 * Shared INSTANCE uses explicit tagging, a null tagNumber, and the same InputOptions arguments as
 * TagSpecU.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecV extends TaggedSpec {
    public static final TagSpecV INSTANCE = new TagSpecV(true, new InputOptions(3, null, 1, 7, 114), null);

    public TagSpecV(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
