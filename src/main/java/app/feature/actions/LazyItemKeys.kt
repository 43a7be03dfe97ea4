package app.feature.actions

/** The contentType of an items(list) call that names none: [app.actions.ListItemLambda]. */
typealias LazyItemKeys = app.actions.ListItemLambda
