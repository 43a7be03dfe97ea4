/*
 * Builds lazy-list content or runs placement and cleanup callbacks, with the branch picked by id
 * and the three stored values reinterpreted per branch. Id 0 and the default branch add one item
 * per list element, while id 2 adds a single item. Id 1 places a child at an offset computed from
 * clamped state, and id 3 walks a slot map and removes entries whose token no longer matches. The
 * fields have no fixed types; each branch casts them, so a mismatched construction fails only when
 * invoked.
 */
package app.ui.handlers

import A.D_2
import A.G_2
import H.K0_2
import H.L0_2
import androidx.compose.foundation.lazy.LazyListScope
import O0.U_2
import O0.V_2
import binders.ItemBinder
import composables.IndexedItemLambda
import f0.F_2
import androidx.compose.runtime.MutableState
import f0.q0_2
import f0.s
import f0.v_2
import kotlin.jvm.internal.Lambda
import app.actions.ListItemLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import navigation.ActivityLauncher
import app.feature.actions.LazyItemKeys

class LazyContentBuilder(
    val itemsId: Any,
    val itemId: Int,
    val target: Any,
    val id: Int,
) : Lambda<Unit>(1), Function1<Any?, Unit> {
    /**
     * Convenience form for id 2: text lands in itemsId and state in target, which is where branch
     * 2 reads them back.
     */
    constructor(
        itemId: Int,
        state: MutableState,
        text: String,
    ) : this(text, itemId, state, 2)

    override fun invoke(arg1: Any?) {
        when (id) {
            2 -> {
                val argVal = arg1 as LazyListScope
                val header = IndexedItemLambda(itemId, itemsId as String, target as MutableState, 1)
                argVal.item(content = composableLambdaInstance(71344469, true, header))
                return Unit
            }
            1 -> {
                val placementScope = arg1 as U_2
                val state = itemsId as L0_2
                // Worked example with maxOffset 100 and a value of 30: when o is true the offset
                // is 30 - 100 = -70, otherwise it is -30; values outside 0..100 are clamped first.
                val maxOffset = itemId
                // Offset the child by the clamped scroll position along the scroll axis.
                val valIndex = state.n.g().coerceIn(0, maxOffset)
                val index: Int
                if (state.o) {
                    index = valIndex - maxOffset
                } else {
                    index = -valIndex
                }
                val vertical = state.p
                // Only one axis moves: p true gives (0, offset), p false gives (offset, 0).
                val x = if (vertical) 0 else index
                val y = if (!vertical) 0 else index
                val placement = K0_2(target as V_2, x, y, 0)
                // placementScope.a is true only while the placement runs and is set back to false
                // afterwards.
                placementScope.a = true
                placement.invoke(placementScope)
                placementScope.a = false
                return Unit
            }
            3 -> {
                val composition = arg1 as s
                val scope = itemsId as q0_2
                val token = itemId
                // Cleanup happens only when the scope still holds this token and this exact
                // instance map, and the composition is a v_2; otherwise nothing changes.
                if (scope.e == token) {
                    val instances = target as D_2
                    if (instances == scope.f && composition is v_2) {
                        // Walk the occupied slots of the map and drop the instances not read under the current token.
                        val metadata = instances.a
                        // Each Long in metadata covers eight slots, one byte each; groups 0
                        // through size - 2 are visited.
                        val lastGroup = metadata.size - 2
                        if (lastGroup >= 0) {
                            var group = 0
                            while (true) {
                                var slots = metadata[group]
                                // A word that fails this mask test has no slot to visit and is
                                // skipped whole.
                                if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                    // count is 8 for every group before lastGroup and 7 for
                                    // lastGroup itself, e.g. group 0 with lastGroup 2 gives 8 - 0
                                    // = 8, while group 2 gives 8 - 1 = 7.
                                    val count = 8 - ((group - lastGroup).inv() ushr 31)
                                    for (slot in 0 until count) {
                                        // A slot is handled only when its current low byte is
                                        // below 128; its array index is group * 8 + slot, e.g.
                                        // group 2, slot 3 gives 19.
                                        if ((slots and 0xffL) < 128L) {
                                            val index = (group shl 3) + slot
                                            val instance = instances.b[index]
                                            // An entry is stale when its recorded token differs
                                            // from the current one.
                                            val stale = instances.c[index] != token
                                            if (stale) {
                                                composition.g.y(instance, scope)
                                                if (instance is F_2) {
                                                    if (!(composition.g.a as G_2).a(instance)) {
                                                        composition.j.z(instance)
                                                    }
                                                    val dependencies = scope.g
                                                    dependencies?.g(instance)
                                                }
                                            }
                                            // Removal from the map comes after the composition
                                            // calls above, so those calls still receive the
                                            // instance.
                                            if (stale) {
                                                instances.g(index)
                                            }
                                        }
                                        // Shifting by 8 brings the next slot's byte into the low
                                        // position.
                                        slots = slots shr 8
                                    }
                                    // A short group can only be the last one, so the walk stops
                                    // there.
                                    if (count != 8) {
                                        break
                                    }
                                }
                                if (group == lastGroup) {
                                    break
                                }
                                group++
                            }
                        }
                    }
                }
                return Unit
            }
            0 -> {
                val itemsLambda = arg1 as LazyListScope
                val itemsVal = itemsId as List<*>
                val size = itemsVal.size
                val keyProvider = KeyProvider.instance
                // With a KeyProvider present, keys come from a LazyItemsBuilder in its default
                // branch, which calls the provider with each index and its element; without one,
                // the list uses no keys.
                val key = if (keyProvider != null) LazyItemsBuilder(keyProvider, itemsVal, 0) else null
                val contentType = ListItemLambda(itemsVal, 2)
                val itemLambda = ItemBinder(itemsVal, itemId, target as ActivityLauncher, 2)
                itemsLambda.items(size, key, contentType, composableLambdaInstance(-1091073711, true, itemLambda))
                return Unit
            }
            else -> {
                val listScope = arg1 as LazyListScope
                val itemsVal = itemsId as List<*>
                val size = itemsVal.size
                val itemsModel = LazyItemKeys(itemsVal, 7)
                val itemsFactory = ItemBinder(itemsVal, itemId, target as Function1<*, *>, 0)
                // Unlike branch 0, this variant never supplies keys and expects target to be a
                // function rather than an ActivityLauncher.
                listScope.items(size, null, itemsModel, composableLambdaInstance(-1091073711, true, itemsFactory))
                return Unit
            }
        }
    }
}
