/*
 * Shared INSTANCE uses explicit tagging and tag number 1, with the same InputOptions arguments as
 * TagSpecX.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecY extends TaggedSpec {
    public static final TagSpecY INSTANCE = new TagSpecY(true, new InputOptions(0, null, 4, 7, 115), 1);

    public TagSpecY(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
