/*
 * A zero-argument callback that asks the stored view model to submit its selection, ignoring
 * caseIndex.
 */
package app.ui.actions2

import kotlin.jvm.internal.Lambda

class SelectApartmentActionLambda(
    @JvmField val viewModel: ru.evdalio.ujin20.feature.profile.viewModel.apartments.ProfileSelectApartmentViewModel,
    @JvmField val caseIndex: Int,
                                 ) : Lambda<Unit>(0), Function0<Unit> {
    // Every case index runs the same action.
    override fun invoke() {
        viewModel.submitSelection()
    }
}
