package keys

/** The key of an items(list, key) call: [app.ui.lists.ItemsBlock]. */
typealias ItemKeyLambda = app.ui.lists.ItemsBlock
