/*
 * Shared INSTANCE uses explicit tagging and tag number 1, with InputOptions whose third argument
 * is 6 instead of 7.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecWLow extends TaggedSpec {
    public static final TagSpecWLow INSTANCE = new TagSpecWLow(true, new InputOptions(0, null, 6, 7, 115), 1);

    public TagSpecWLow(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
