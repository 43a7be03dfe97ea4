/*
 * Provides one shared INSTANCE with explicit tagging, tag number 1, and the same InputOptions
 * arguments as TagSpecB.
 */
package encoding.tags;

import app.ui.blocks.InputOptions;

public final class TagSpecC extends TaggedSpec {
    public static final TagSpecC INSTANCE = new TagSpecC(true, new InputOptions(0, null, 3, 7, 115), 1);

    public TagSpecC(boolean explicit, InputOptions tag, Integer tagNumber) {
        super(explicit, tag, tagNumber);
    }

}
