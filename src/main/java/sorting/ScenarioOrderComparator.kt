package sorting

import scenariomodel.ScenarioItem

/** Orders scenarios by their place, then by id. [kind] is the comparator's slot in the app's merged comparator classes. */
class ScenarioOrderComparator(private val kind: Int) : Comparator<ScenarioItem> {
    override fun compare(a: ScenarioItem, b: ScenarioItem): Int = compareValuesBy(a, b, { it.order }, { it.id })
}
