package app.ui.compose

/** The configuration value that app.support.ValueUtils.newSizedHolder checks non-null before it makes a paging key. */
object LocalConfigurationValue
