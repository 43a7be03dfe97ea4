/*
 * Two composables written out as explicit composer calls. layoutTitleText emits one weighted node
 * measured by TitleTextMeasurePolicy, holding an optional title box and an optional text box, each
 * padded and tagged by layoutId. layoutStyledText puts a column inside a Surface with the given
 * shape and colours, and that column composes layoutTitleText from actionStart and actionEnd and
 * then title. Both functions fold changed into dirty flags, skip when nothing changed, and
 * register a restart scope that reruns them with the same arguments. Every start call must be
 * closed by its matching end call in reverse order.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScopeInstance
import androidx.compose.foundation.layout.maybeCachedBoxMeasurePolicy
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Surface
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

object TitledTextLayouts {
    /**
     * Title and text boxes share 24 dp side padding; the text box also gets 28 dp below it.
     */
    @JvmField
    val titlePadding: Modifier = Modifier.padding(start = 24f.dp, end = 24f.dp)

    @JvmField
    val textPadding: Modifier = Modifier.padding(start = 24f.dp, end = 24f.dp, bottom = 28f.dp)

    val minTouchSize: TextUnit = 40.sp

    val smallSize: TextUnit = 36.sp

    val mediumSize: TextUnit = 38.sp

    @OptIn(InternalComposeApi::class)
    @JvmStatic
    fun layoutTitleText(
        title: ComposableLambda?,
        text: ComposableLambda?,
        composer: Composer,
        changed: Int,
    ) {
        val columnScope = ColumnScopeInstance
        composer.startRestartGroup(-555573207)
        // Each argument owns a three-bit group of changed: ColumnScopeInstance at 0xe, title at
        // 0x70 and text at 0x380. A zero group means the caller passed nothing, so the composer is
        // asked, and the group gets its changed code (4, 32, 256) or its unchanged code (2, 16,
        // 128).
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.changed(columnScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changedInstance(title)) 32 else 16)
        }
        // The text flag only takes part in the skip check.
        val skipFlags = if ((changed and 0x380) == 0) dirty or (if (composer.changedInstance(text)) 256 else 128) else dirty
        // The body is skipped only when the masked flags equal 146 and composer.skipping is true.
        if ((skipFlags and 0x2db) == 146 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Weight 1 with fill false lets this node take at most its share of the column's free
            // height.
            val modifier = with(columnScope) { Modifier.weight(1.0f, false) }
            val measurePolicy = TitleTextMeasurePolicy
            composer.startReplaceableGroup(-1323940314)
            val compositeKeyHash = composer.compositeKeyHashCode.hashCode()
            val localMap = composer.currentCompositionLocalMap
            val constructor = ComposeUiNode.Constructor
            val materialized = materializerOf(modifier)
            // hasApplier is read once and reused for the title and text nodes.
            val hasApplier = composer.applier is Applier<*>
            // The applier check is repeated before every node. Without an Applier it throws
            // before the node is started.
            if (!hasApplier) {
                invalidApplier()
                throw NullPointerException()
            }
            composer.startReusableNode()
            // On first composition a new node is created; later passes reuse the node already
            // recorded at this position.
            if (composer.inserting) {
                composer.createNode(constructor)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.SetMeasurePolicy
            // Measure policy and composition locals go through Updater.set, which writes only when
            // inserting or when the value differs from the stored one.
            Updater<ComposeUiNode>(composer).set(measurePolicy, setMeasurePolicy)
            val setResolvedLocals = ComposeUiNode.SetResolvedCompositionLocals
            Updater<ComposeUiNode>(composer).set(localMap, setResolvedLocals)
            val setCompositeKeyHash = ComposeUiNode.SetCompositeKeyHash
            // The hash is written when composer.inserting is set or the stored value differs, so an
            // unchanged node skips the write.
            if (composer.inserting || composer.rememberedValue() != compositeKeyHash) {
                composer.updateRememberedValue(compositeKeyHash); composer.apply(compositeKeyHash, setCompositeKeyHash)
            }
            (materialized as Any as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0); composer.startReplaceableGroup(2058660585)
            // This group opens whether or not title is null, so the group layout stays the same
            // when title appears or goes away; the text group below does the same.
            composer.startReplaceableGroup(-1160646114)
            val topStart = Alignment.TopStart
            val start = Alignment.Start
            if (title != null) {
                // layoutId "title" lets the parent measure policy pick this box out from its
                // children; the text box uses "text".
                val titleModifier = with(columnScope) { titlePadding.layoutId("title").align(start) }
                composer.startReplaceableGroup(733328855)
                // Each box uses a TopStart box measure policy with propagateMinConstraints false,
                // so the box's minimum constraints are not passed on to its content.
                val boxPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
                composer.startReplaceableGroup(-1323940314)
                val titleKeyHash = composer.compositeKeyHashCode.hashCode()
                val titleLocals = composer.currentCompositionLocalMap
                val titleContent = materializerOf(titleModifier)
                if (!hasApplier) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(titleLocals, setResolvedLocals)
                if (composer.inserting || composer.rememberedValue() != titleKeyHash) {
                    composer.updateRememberedValue(titleKeyHash); composer.apply(titleKeyHash, setCompositeKeyHash)
                }
                (titleContent as Any as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0); composer.startReplaceableGroup(2058660585)
                // The title content is composed inside this box node, between the node's start and
                // endNode.
                title.invoke(composer, 0)
                // The closing calls run in reverse order of the opening ones: the content group,
                // then the node, then the two outer groups.
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            composer.endReplaceableGroup()
            composer.startReplaceableGroup(-1735756505)
            if (text != null) {
                val textModifier = with(columnScope) { textPadding.layoutId("text").align(start) }
                composer.startReplaceableGroup(733328855)
                val boxPolicy = maybeCachedBoxMeasurePolicy(topStart, false)
                composer.startReplaceableGroup(-1323940314)
                val textKeyHash = composer.compositeKeyHashCode.hashCode()
                val textLocals = composer.currentCompositionLocalMap
                val textContent = materializerOf(textModifier)
                if (!hasApplier) {
                    invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(constructor)
                } else {
                    composer.useNode()
                }
                Updater<ComposeUiNode>(composer).set(boxPolicy, setMeasurePolicy)
                Updater<ComposeUiNode>(composer).set(textLocals, setResolvedLocals)
                if (composer.inserting || composer.rememberedValue() != textKeyHash) {
                    composer.updateRememberedValue(textKeyHash); composer.apply(textKeyHash, setCompositeKeyHash)
                }
                (textContent as Any as ComposableLambda).invoke(SkippableUpdater<ComposeUiNode>(composer), composer, 0); composer.startReplaceableGroup(2058660585)
                text.invoke(composer, 0)
                composer.endReplaceableGroup()
                composer.endNode()
                composer.endReplaceableGroup()
                composer.endReplaceableGroup()
            }
            // Closes, in reverse order, the text group, the content group, the weighted node and
            // the group opened before that node.
            composer.endReplaceableGroup(); composer.endReplaceableGroup(); composer.endNode(); composer.endReplaceableGroup()
        }
        // When endRestartGroup returns a scope, the registered block reruns layoutTitleText with
        // the same title and text and with bit 0 of changed set.
        composer.endRestartGroup()?.updateScope { c, _ -> layoutTitleText(title, text, c, updateChangedFlags(changed or 1)) }
    }

    /**
     * Seven arguments each own a three-bit group of changed, from 0xe up to 0x380000. The body is
     * skipped when dirty masked with 0x2db6db equals 599186 and composer.skipping is true.
     */
    @JvmStatic
    fun layoutStyledText(
        title: ComposableLambda,
        modifier: Modifier,
        actionStart: Function2<*, *, *>?,
        actionEnd: Function2<*, *, *>?,
        complementaryColor: Shape,
        fieldBackground: Long,
        targetFontColor: Long,
        composer: Composer,
        changed: Int,
    ) {
        composer.startRestartGroup(-453679601)
        // The seven flag checks follow the same rule as in layoutTitleText: only a zero group asks
        // the composer, and a group the caller filled in is kept as passed.
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.changedInstance(title)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.changedInstance(actionStart)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.changedInstance(actionEnd)) 2048 else 1024)
        }
        if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(complementaryColor)) 16384 else 8192)
        }
        if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(fieldBackground)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composer.changed(targetFontColor)) 1048576 else 524288)
        }
        // 599186 is 2 + 16 + 128 + 1024 + 8192 + 65536 + 524288, the unchanged code of every
        // group.
        if ((0x2db6db and dirty) == 599186 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // No parameter has a default, so the defaults group holds nothing; with bit 0 of
            // changed set and defaults still valid, the composer skips to the group's end.
            composer.startDefaults()
            if ((changed and 1) != 0 && !composer.defaultsInvalid) {
                composer.skipToGroupEnd()
            }
            composer.endDefaults()
            // The surface holds a column: the title and text layout above the buttons (title).
            val surfaceContent = composableLambda(composer, 629950291, true) { c: Composer, ch: Int ->
                composeWith(c, ch) {
                    Column {
                        // actionStart fills the title slot and actionEnd the text slot, each
                        // wrapped as a ComposableLambda keyed -1 or -2. A null action stays null,
                        // so its box is left out.
                        layoutTitleText(
                            actionStart?.let { composableLambdaInstance(-1, true, it) },
                            actionEnd?.let { composableLambdaInstance(-2, true, it) },
                            currentComposer,
                            0,
                        )
                        // Column places title below the layoutTitleText node, in call order.
                        title.invoke(currentComposer, 0)
                    }
                }
            }
            // Shifting right by 9 moves complementaryColor's bits from 0xe000 to 0x70,
            // fieldBackground's from 0x70000 to 0x380, and targetFontColor's from 0x380000 to
            // 0x1c00. (dirty shr 3) and 0xe moves modifier's 0x70 group to the first slot. This
            // matches Surface's argument order.
            val shifted = dirty shr 9
            // The colours arrive as raw Long bits and are rebuilt with Color(ULong); Surface gets
            // no border and zero elevation.
            composeWith(composer, ((dirty shr 3) and 0xe) or 0x180000 or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00)) { Surface(
                modifier,
                complementaryColor,
                Color(fieldBackground.toULong()),
                Color(targetFontColor.toULong()),
                null,
                0.0f.dp,
                surfaceContent as @androidx.compose.runtime.Composable () -> Unit,
            ) }
        }
        // Restarting replays all seven arguments with bit 0 of changed set.
        composer.endRestartGroup()?.updateScope { c, _ -> layoutStyledText(
            title,
            modifier,
            actionStart,
            actionEnd,
            complementaryColor,
            fieldBackground,
            targetFontColor,
            c, updateChangedFlags(changed or 1),
        ) }
    }
}
