package app.painter;

import lists.ItemList;
import lists.MutableItemList;

import errors.FilterChipGroup;

import layers.ScreenEvent;

import kotlin.collections.ArraysKt;

import graphics.LayerProvider;

/**
 * Forwards layer creation and release to graphicsContext, and remembers every created layer so
 * releaseAll can hand them all back.
 */
public final class GraphicsContextHolder implements LayerProvider {

    public LayerProvider graphicsContext;

    public MutableItemList rentedLayers;

    @Override // graphics.LayerProvider
    public final void release(ScreenEvent canvas) {
        LayerProvider context = this.graphicsContext;
        // Releasing with no context set does nothing.
        if (context != null) {
            context.release(canvas);
        }
    }

    @Override // graphics.LayerProvider
    public final ScreenEvent create() {
        ScreenEvent canvasRentCanvas;
        LayerProvider context = this.graphicsContext;
        if (context == null) {
            FilterChipGroup.fail("GraphicsContext not provided");
            throw null;
        }
        ScreenEvent created = context.create();
        MutableItemList layers = this.rentedLayers;
        if (layers == null) {
            MutableItemList newLayers = new MutableItemList(1);
            newLayers.add(created);
            this.rentedLayers = newLayers;
            canvasRentCanvas = created;
        } else {
            layers.add(created);
            canvasRentCanvas = created;
        }
        return canvasRentCanvas;
    }

    public final void releaseAll() {
        ItemList list = this.rentedLayers;
        if (list != null) {
            int count = list.size;
            Object[] elements = list.items;
            for (int i = 0; i < count; i++) {
                release((ScreenEvent) elements[i]);
            }
            // Slots are cleared and size is reset, so the list is emptied but kept for later
            // layers.
            ArraysKt.fill(list.items, (Object) null, 0, list.size);
            list.size = 0;
        }
    }
}
