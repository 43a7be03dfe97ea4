/*
 * Density whose density and font scale are read from whatever cache params are currently assigned.
 * It also keeps the DrawResult made from the last draw block passed to setDrawBlock.
 */
package app.painter;

import androidx.compose.ui.draw.BuildDrawCacheParams;
import androidx.compose.ui.draw.DrawResult;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DensityScope implements Density {

    /**
     * Starts as the empty params object, so density reads work before real params are assigned.
     */
    public BuildDrawCacheParams cacheParams = EmptyDrawCacheParams.INSTANCE;

    public Function0 contextProvider;

    public DrawResult drawResult;

    @Override // androidx.compose.ui.unit.Density
    public final float getDensity() {
        return this.cacheParams.getDensity().getDensity();
    }

    @Override // androidx.compose.ui.unit.Density
    public final float getFontScale() {
        return this.cacheParams.getDensity().getFontScale();
    }

    /**
     * Each call wraps the block in a new DrawResult, replaces any earlier one and returns the new
     * one.
     */
    public final DrawResult setDrawBlock(Function1 drawBlock) {
        DrawResult host = new DrawResult(drawBlock);
        this.drawResult = host;
        return host;
    }
}
