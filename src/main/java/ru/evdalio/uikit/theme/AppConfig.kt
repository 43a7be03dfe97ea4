package ru.evdalio.uikit.theme

import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf

/** How sums of money are written. */
@Immutable
data class MoneyConfig(val currency: String)

/** App-wide display settings that screens read through [LocalAppConfig]. */
@Immutable
data class AppConfig(val money: MoneyConfig)

/** The app's prices are in roubles unless the root provides another config. */
val LocalAppConfig = staticCompositionLocalOf { AppConfig(MoneyConfig("\u20bd")) }
