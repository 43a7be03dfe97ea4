/*
 * Shared INSTANCE pairs explicit tagging and tag number 1 with the same InputOptions arguments as
 * TagSpecG.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecH extends TaggedSpec {
    public static final TagSpecH INSTANCE = new TagSpecH(true, new InputOptions(0, null, 9, 7, 115), 1);

    public TagSpecH(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
