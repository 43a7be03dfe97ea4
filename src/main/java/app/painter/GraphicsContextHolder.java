/*
 * GraphicsContext that hands layer creation and release to a wrapped context and records every
 * layer it creates, so releaseAll can hand them all back in one pass. The wrapped context must be
 * set before createGraphicsLayer, which throws without it; releasing without one does nothing. The
 * rented-layer list is created on the first creation and is emptied, not discarded, by releaseAll,
 * so the same holder can keep renting afterwards.
 */
package app.painter;

import androidx.collection.ObjectList;
import androidx.collection.MutableObjectList;

import androidx.compose.ui.internal.InlineClassHelperKt;

import androidx.compose.ui.graphics.layer.GraphicsLayer;

import kotlin.collections.ArraysKt;

import androidx.compose.ui.graphics.GraphicsContext;

public final class GraphicsContextHolder implements GraphicsContext {

    public GraphicsContext graphicsContext;

    public MutableObjectList rentedLayers;

    @Override // androidx.compose.ui.graphics.GraphicsContext
    public final void releaseGraphicsLayer(GraphicsLayer canvas) {
        GraphicsContext context = this.graphicsContext;
        if (context != null) {
            context.releaseGraphicsLayer(canvas);
        }
    }

    @Override // androidx.compose.ui.graphics.GraphicsContext
    public final GraphicsLayer createGraphicsLayer() {
        GraphicsLayer canvasRentCanvas;
        GraphicsContext context = this.graphicsContext;
        if (context == null) {
            InlineClassHelperKt.throwIllegalStateException("GraphicsContext not provided");
            throw null;
        }
        GraphicsLayer created = context.createGraphicsLayer();
        MutableObjectList layers = this.rentedLayers;
        if (layers == null) {
            MutableObjectList newLayers = new MutableObjectList(1);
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
        ObjectList list = this.rentedLayers;
        if (list != null) {
            // Reads the size and backing array directly and walks the first count slots.
            int count = list._size;
            Object[] elements = list.content;
            for (int i = 0; i < count; i++) {
                // Goes through releaseGraphicsLayer, so with no wrapped context the layers are
                // only forgotten here, not released.
                releaseGraphicsLayer((GraphicsLayer) elements[i]);
            }
            // Clearing the used slots and resetting the size lets the list be reused without
            // holding references to released layers.
            ArraysKt.fill(list.content, (Object) null, 0, list._size);
            list._size = 0;
        }
    }
}
