/*
 * Shared INSTANCE holds implicit tagging and tag number 1, with the same InputOptions arguments as
 * TagSpecF.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecLowerF extends TaggedSpec {
    public static final TagSpecLowerF INSTANCE = new TagSpecLowerF(false, new InputOptions(0, null, 3, 7, 115), 1);

    public TagSpecLowerF(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
