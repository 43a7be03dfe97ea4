/*
 * Shared INSTANCE has explicit tagging and tag number 1, with InputOptions arguments identical to
 * those of TagSpecC.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecL extends TaggedSpec {
    public static final TagSpecL INSTANCE = new TagSpecL(true, new InputOptions(0, null, 3, 7, 115), 1);

    public TagSpecL(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
