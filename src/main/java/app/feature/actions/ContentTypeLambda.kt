package app.feature.actions

/** The contentType of an items(list) call: [app.actions.ListItemLambda]. */
typealias ContentTypeLambda = app.actions.ListItemLambda
