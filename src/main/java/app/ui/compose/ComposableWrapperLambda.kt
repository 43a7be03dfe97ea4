package app.ui.compose

/**
 * Captures the arguments so StackedItem.Item can be invoked again with them; composerKey is
 * ignored.
 */
class ComposableWrapperLambda(
    val enabled: Boolean,
    val onClick: () -> Unit,
    val modifier: r0.p_2,
    val checked: Boolean,
    val shape: L.m_2,
    val containerColor: Long,
    val contentColor: Long,
    content: n0.l_2,
    val changedFlags: Int,
) : (f0.q_2, Int) -> Unit {

    val content: Function3<*, *, *, *> = content

    override operator fun invoke(composer: f0.q_2, composerKey: Int) {
        val composer = composer
        // changedFlags is passed on with bit 0 always set.
        val cValue = changedFlags or 0x1
        val containerColorVal = containerColor
        val contentColorVal = contentColor
        val contentFn = content as n0.l_2
        StackedItem.Item(
            enabled,
            onClick,
            modifier,
            checked,
            shape,
            containerColorVal,
            contentColorVal,
            contentFn,
            composer,
            f0.e_2.P(cValue),
        )
    }
}
