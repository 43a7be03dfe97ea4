package app.ui.compose

object TitledTextLayouts {
    /**
     * titlePadding and textPadding share the 24 insets; textPadding has 28 where titlePadding has
     * 0.
     */
    @JvmField
    val titlePadding: r0.p_2 = androidx.compose.foundation.layout.a_2.p(r0.m_2.b, 24f, 0.0f, 24f, 0.0f, 10)

    @JvmField
    val textPadding: r0.p_2 = androidx.compose.foundation.layout.a_2.p(r0.m_2.b, 24f, 0.0f, 24f, 28f, 2)

    @JvmField
    val minTouchSize: Long = Th.a0.M(40)

    @JvmField
    val smallSize: Long = Th.a0.M(36)

    @JvmField
    val mediumSize: Long = Th.a0.M(38)

    /**
     * Lays out title and text in a column. A null slot emits nothing, and each present slot gets
     * its own box tagged with layout id "title" or "text".
     */
    @JvmStatic
    fun layoutTitleText(
        title: n0.l_2?,
        text: n0.l_2?,
        composer: f0.q_2,
        changed: Int,
    ) {
        val columnScope = M.B_2.a
        composer.Y(-555573207)
        // Each argument owns a three-bit group of changed (0xe, 0x70, 0x380). The composer is
        // consulted only when the caller left that group at zero.
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.f(columnScope)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.h(title)) 32 else 16)
        }
        // The text flag only takes part in the skip check.
        val skipFlags = if ((changed and 0x380) == 0) dirty or (if (composer.h(text)) 256 else 128) else dirty
        // The body is skipped only when the masked flags equal 146 and composer.C() is true.
        if ((skipFlags and 0x2db) == 146 && composer.C()) {
            composer.Q()
        } else {
            val modifier = columnScope.b(r0.m_2.b, 1.0f, false)
            val measurePolicy = TitleTextMeasurePolicy.INSTANCE
            composer.X(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.m()
            val constructor = Q0.j_2.b
            val materialized = O0.b0_2.j(modifier)
            val hasApplier = composer.a is f0.a_2
            // The applier check is repeated before every node. Without an f0.a_2 applier it throws
            // before the node is started.
            if (!hasApplier) {
                f0.e_2.w()
                throw NullPointerException()
            }
            composer.a0()
            if (composer.O) {
                composer.l(constructor)
            } else {
                composer.j0()
            }
            val setMeasurePolicy = Q0.j_2.f
            f0.e_2.I(composer, measurePolicy, setMeasurePolicy)
            val setResolvedLocals = Q0.j_2.e
            f0.e_2.I(composer, localMap, setResolvedLocals)
            val setCompositeKeyHash = Q0.j_2.i
            // The hash is written when composer.O is set or the stored value differs, so an
            // unchanged node skips the write.
            if (composer.O || composer.L() != compositeKeyHash) {
                A.j_2.t(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            U9.n_2.v(0, materialized, f0.E0_2(composer), composer, 2058660585)
            composer.X(-1160646114)
            val topStart = r0.b_2.a
            val start = r0.b_2.m
            if (title != null) {
                val titleModifier = columnScope.a(start, androidx.compose.ui.layout.a_2.c(titlePadding, "title"))
                composer.X(733328855)
                val boxPolicy = M.s.f(topStart, false, composer, 0)
                composer.X(-1323940314)
                val titleKeyHash = composer.P
                val titleLocals = composer.m()
                val titleContent = O0.b0_2.j(titleModifier)
                if (!hasApplier) {
                    f0.e_2.w()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.j0()
                }
                f0.e_2.I(composer, boxPolicy, setMeasurePolicy)
                f0.e_2.I(composer, titleLocals, setResolvedLocals)
                if (composer.O || composer.L() != titleKeyHash) {
                    A.j_2.t(titleKeyHash, composer, titleKeyHash, setCompositeKeyHash)
                }
                U9.n_2.v(0, titleContent, f0.E0_2(composer), composer, 2058660585)
                title.invoke(composer, 0)
                // Keep this r sequence identical to the text slot's; both slots are emitted the
                // same way.
                composer.r(false)
                composer.r(true)
                composer.r(false)
                composer.r(false)
            }
            // This runs with or without a title, so the same call always follows X(-1160646114).
            composer.r(false)
            composer.X(-1735756505)
            if (text != null) {
                val textModifier = columnScope.a(start, androidx.compose.ui.layout.a_2.c(textPadding, "text"))
                composer.X(733328855)
                val boxPolicy = M.s.f(topStart, false, composer, 0)
                composer.X(-1323940314)
                val textKeyHash = composer.P
                val textLocals = composer.m()
                val textContent = O0.b0_2.j(textModifier)
                if (!hasApplier) {
                    f0.e_2.w()
                    throw NullPointerException()
                }
                composer.a0()
                if (composer.O) {
                    composer.l(constructor)
                } else {
                    composer.j0()
                }
                f0.e_2.I(composer, boxPolicy, setMeasurePolicy)
                f0.e_2.I(composer, textLocals, setResolvedLocals)
                if (composer.O || composer.L() != textKeyHash) {
                    A.j_2.t(textKeyHash, composer, textKeyHash, setCompositeKeyHash)
                }
                U9.n_2.v(0, textContent, f0.E0_2(composer), composer, 2058660585)
                text.invoke(composer, 0)
                composer.r(false)
                composer.r(true)
                composer.r(false)
                composer.r(false)
            }
            U9.n_2.x(composer, false, false, true, false)
        }
        // The restart lambda gets the caller's changed, not dirty. It is attached only when v()
        // returns non-null.
        composer.v()?.d = TitleTextRestartLambda(title, text, changed, 0)
    }

    /**
     * Seven arguments each own a three-bit group of changed, from 0xe up to 0x380000. The body is
     * skipped when dirty masked with 0x2db6db equals 599186 and composer.C() is true.
     */
    @JvmStatic
    fun layoutStyledText(
        title: n0.l_2,
        modifier: r0.p_2,
        actionStart: Function2<*, *, *>?,
        actionEnd: Function2<*, *, *>?,
        complementaryColor: y0.T_2,
        fieldBackground: Long,
        targetFontColor: Long,
        composer: f0.q_2,
        changed: Int,
    ) {
        composer.Y(-453679601)
        var dirty = if ((changed and 0xe) == 0) {
            (if (composer.h(title)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 0x70) == 0) {
            dirty = dirty or (if (composer.f(modifier)) 32 else 16)
        }
        if ((changed and 0x380) == 0) {
            dirty = dirty or (if (composer.h(actionStart)) 256 else 128)
        }
        if ((changed and 0x1c00) == 0) {
            dirty = dirty or (if (composer.h(actionEnd)) 2048 else 1024)
        }
        if ((0xe000 and changed) == 0) {
            dirty = dirty or (if (composer.f(complementaryColor)) 16384 else 8192)
        }
        if ((0x70000 and changed) == 0) {
            dirty = dirty or (if (composer.e(fieldBackground)) 131072 else 65536)
        }
        if ((0x380000 and changed) == 0) {
            dirty = dirty or (if (composer.e(targetFontColor)) 1048576 else 524288)
        }
        if ((0x2db6db and dirty) == 599186 && composer.C()) {
            composer.Q()
        } else {
            composer.S()
            if ((changed and 1) != 0 && !composer.B()) {
                composer.Q()
            }
            composer.s()
            val surfaceContent = n0.m_2.b(629950291, composer, Db.n0_2(actionStart, actionEnd, title, 10))
            // Shifting right by 9 moves complementaryColor's bits from 0xe000 to 0x70,
            // fieldBackground's from 0x70000 to 0x380, and targetFontColor's from 0x380000 to
            // 0x1c00. (dirty shr 3) and 0xe moves modifier's 0x70 group to the first slot. This
            // matches Th.z0_2.v's argument order.
            val shifted = dirty shr 9
            Th.z0_2.v(
                modifier,
                complementaryColor,
                fieldBackground,
                targetFontColor,
                null,
                0.0f,
                surfaceContent,
                composer,
                ((dirty shr 3) and 0xe) or 0x180000 or (shifted and 0x70) or (shifted and 0x380) or (shifted and 0x1c00),
                48,
            )
        }
        // Like the other restart lambdas, this receives the original changed.
        composer.v()?.d = Vb.a_2(
            title,
            modifier,
            actionStart,
            actionEnd,
            complementaryColor,
            fieldBackground,
            targetFontColor,
            changed,
        )
    }
}
