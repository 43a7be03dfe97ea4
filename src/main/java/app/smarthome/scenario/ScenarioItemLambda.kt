/*
 * Composable item content for a lazy list that renders one stored scenario item as a card. Kind 0
 * builds the card callback and content with kind 1; any other kind uses kind 3. Both are bound to
 * the same item and view model, and both skip recomposition under the same condition.
 */
package app.smarthome.scenario

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import cards.Cards
import androidx.compose.runtime.internal.composableLambda
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioCreateViewModel
import scenariomodel.ScenarioItem

class ScenarioItemLambda(
    val kind: Int,
    val state: ScenarioItem,
    val viewModel: SmartHomeScenarioCreateViewModel,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // skip when the inputs are unchanged
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The numeric key passed to composableLambda differs per branch, so each
                    // branch's card content keeps its own group.
                    Cards.itemCard(
                        ScenarioCardLambda(1, state, viewModel),
                        composableLambda(composer, 706219516, true, ScenarioCardContent(1, state, viewModel)),
                        composer,
                        48
                    )
                }
            }
            else -> {
                // Same skip test as the kind 0 branch; only the card kinds and content key differ.
                if ((changed and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    Cards.itemCard(
                        ScenarioCardLambda(3, state, viewModel),
                        composableLambda(composer, -1465562075, true, ScenarioCardContent(3, state, viewModel)),
                        composer,
                        48
                    )
                }
            }
        }
    }
}
