package designsystem

import ru.evdalio.ujin20.R

/** String resources of the design system components. The members are resource ids of the app's R.
 *
 */
object UiStrings {
    val receipts_ls = R.string.receipts_ls
    val receipts_title = R.string.receipts_title
}
