/*
 * Composable indexed item content for a lazy list: it looks up the item at the given index and
 * renders it as a scenario card. Kind 0 uses card kind 0, and any other kind uses kind 2. The
 * changed flags are completed from the composer before deciding whether the whole item can be
 * skipped.
 */
package app.smarthome.scenario

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import cards.Cards
import androidx.compose.runtime.internal.composableLambda
import ru.evdalio.ujin20.feature.smartHome.viewModel.scenarios.SmartHomeScenarioCreateViewModel
import scenariomodel.ScenarioItem

class ScenarioListItemLambda(
    val items: List<ScenarioItem>,
    val viewModel: SmartHomeScenarioCreateViewModel,
    val kind: Int,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        when (kind) {
            0 -> {
                // When the caller left the scope bits unset, they are filled in from the composer:
                // 4 if the scope changed, 2 if not.
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                // skip when the inputs are unchanged
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    // The index must lie within items, or the list lookup throws.
                    val item = items[index]
                    Cards.itemCard(
                        ScenarioCardLambda(0, item, viewModel),
                        composableLambda(composer, -1076792995, true, ScenarioCardContent(0, item, viewModel)),
                        composer,
                        48
                    )
                }
            }
            else -> {
                val dirty = if ((changed and 6) == 0) {
                    (if (composer.changed(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Same skip test as the kind 0 branch; this one renders card kind 2 under its own
                // content key.
                if (((if ((changed and 0x30) == 0) dirty or (if (composer.changed(index)) 32 else 16) else dirty) and 0x93) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val item = items[index]
                    Cards.itemCard(
                        ScenarioCardLambda(2, item, viewModel),
                        composableLambda(composer, -1248634042, true, ScenarioCardContent(2, item, viewModel)),
                        composer,
                        48
                    )
                }
            }
        }
    }
}
