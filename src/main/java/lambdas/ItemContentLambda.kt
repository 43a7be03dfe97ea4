package lambdas

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

/** The item content of a `LazyListScope.items(list)` call: draws one item of the list. */
interface ItemContentLambda : (LazyItemScope, Any?, Composer, Int) -> Unit
