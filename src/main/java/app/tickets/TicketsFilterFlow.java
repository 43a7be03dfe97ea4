/*
 * Flow that, when collected, collects the shared source and passes its elements through a
 * TicketsFilterCollector. That collector is bound to the downstream collector, the view model and
 * a variant number. Variants 0 to 2 are passed on as given, and any other value becomes 3. Each
 * collect call builds a new collector, so separate collections do not share collector state.
 */
package app.tickets;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.SharedFlow;

import ru.evdalio.ujin20.feature.tickets.viewModel.TicketsListViewModel;

public final class TicketsFilterFlow implements Flow {
    public final int variant;
    public final Flow source;
    public final TicketsListViewModel viewModel;

    /**
     * The variant is not checked here; out-of-range values are only mapped to 3 inside collect.
     */
    public TicketsFilterFlow(SharedFlow sharedFlow, TicketsListViewModel ticketsListViewModel, int variant) {
        this.variant = variant;
        this.source = sharedFlow;
        this.viewModel = ticketsListViewModel;
    }

    @Override // kotlinx.coroutines.flow.Flow
    public final Object collect(FlowCollector flowCollector, Continuation continuation) {
        switch (this.variant) {
            case 0:
                Object collect = this.source.collect(new TicketsFilterCollector(flowCollector, this.viewModel, 0), continuation);
                // Returning the suspension marker lets the caller suspend; any other result means
                // collection finished, and Unit is returned.
                return collect == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect : Unit.INSTANCE;
            case 1:
                Object collect2 = this.source.collect(new TicketsFilterCollector(flowCollector, this.viewModel, 1), continuation);
                return collect2 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect2 : Unit.INSTANCE;
            case 2:
                Object collect3 = this.source.collect(new TicketsFilterCollector(flowCollector, this.viewModel, 2), continuation);
                return collect3 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect3 : Unit.INSTANCE;
            // Catch-all: negative or larger variants all use variant 3.
            default:
                Object collect4 = this.source.collect(new TicketsFilterCollector(flowCollector, this.viewModel, 3), continuation);
                return collect4 == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? collect4 : Unit.INSTANCE;
        }
    }
}
