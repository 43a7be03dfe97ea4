/*
 * Wraps a compose rule in a RuleChain whose outer rule registers ComponentActivity with
 * Robolectric's shadow package manager before the compose rule runs, so that activity can be
 * launched.
 */
package ru.evdalio.uikit.components

import android.app.Application
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.test.core.app.ApplicationProvider
import org.junit.rules.RuleChain
import org.junit.rules.TestRule
import org.junit.runners.model.Statement
import org.robolectric.Shadows.shadowOf

/** [compose] (a createComposeRule) with its host activity registered first: the manifest declares none. */
fun withHostActivity(compose: TestRule): RuleChain = RuleChain.outerRule { base, _ ->
    object : Statement() {
        override fun evaluate() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            // addActivityIfNotPresent leaves an existing registration as it is, so the chain can
            // run before every test of a class.
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
            base.evaluate()
        }
    }
}.around(compose)
