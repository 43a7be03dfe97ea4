package app.navigation.sheets

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import estate.EstateComplex
import ru.evdalio.uikit.components.ListItem

/** A sheet of [items], a row each (a complex by its title); the row tapped goes to [onItemSelected]. */
@Composable
fun ListPickerSheetContent(items: List<*>, onItemSelected: (Any?) -> Unit) {
    LazyColumn {
        items(items) { item -> ListItem(title = (item as? EstateComplex)?.title ?: item.toString()) { onItemSelected(item) } }
    }
}
