package app.painter;

import app.ui.blocks.ScheduleHost;

import units.DrawerDelegate;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class DensityScope implements DrawerDelegate {

    /**
     * Starts as the empty params, so density and font scale can be read before real params are
     * assigned.
     */
    public DrawCacheParams cacheParams = EmptyDrawCacheParams.INSTANCE;

    public Function0 contextProvider;

    public ScheduleHost drawResult;

    @Override // units.DrawerDelegate
    public final float getDensity() {
        return this.cacheParams.density().getDensity();
    }

    @Override // units.DrawerDelegate
    public final float getFontScale() {
        return this.cacheParams.density().getFontScale();
    }

    /**
     * Each call replaces drawResult, so only the latest block is kept.
     */
    public final ScheduleHost setDrawBlock(Function1 drawBlock) {
        ScheduleHost host = new ScheduleHost();
        host.block = drawBlock;
        this.drawResult = host;
        return host;
    }
}
