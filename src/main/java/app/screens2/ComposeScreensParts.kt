package app.screens2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import appnavigation.AppNavController
import coil.compose.AsyncImage
import tech.ujin.core.navigation.jetpackCompose.state.BottomNavConfiguration

// The pieces of ComposeScreens.kt's composables that the file calls by name.

/** BottomNavBar's tabs: one per top-level graph route of [list]; the current one is selected. */
@Composable
fun RowScope.BottomNavItems(appNavController: AppNavController, list: List<Any>, configuration: BottomNavConfiguration) {
    val navigationState by appNavController.navigator().navigationState().collectAsState()
    list.map { it.toString() }.forEach { route ->
        BottomNavigationItem(
            selected = navigationState.route == route,
            onClick = { appNavController.selectTab(route) },
            icon = {},
            label = { Text(route) },
        )
    }
}

/** One page of ImageGallery: the image at [page], cropped to the gallery (fitted when [isSmall]). */
@Composable
fun GalleryPage(imageList: List<String>, page: Int, isSmall: Boolean, colorFilter: ColorFilter?, onImageClick: (Int) -> Unit) {
    AsyncImage(
        model = imageList[page],
        contentDescription = null,
        modifier = Modifier.fillMaxSize().clickable { onImageClick(page) },
        contentScale = if (isSmall) ContentScale.Fit else ContentScale.Crop,
        colorFilter = colorFilter,
    )
}

/** The "2/3" badge over a gallery, at [alignment] of the gallery's box. */
@Composable
fun BoxScope.ImageCounterBadge(alignment: Alignment, padding: PaddingValues, text: String) {
    Text(
        text,
        Modifier.align(alignment).padding(padding)
            .background(Color.Black.copy(alpha = 0.5f), RoundedCornerShape(8.dp))
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = Color.White,
    )
}
