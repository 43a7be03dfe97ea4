/*
 * Renders one filter section as a lazy-list item: a title chosen from the section index, followed
 * by a horizontal chip group. The same chip items and view model feed both the chip group and the
 * click handler built by createFilterChipClickHandler, so the handler works on the list that is
 * displayed.
 */
package app.filter.view

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.booking.ui.getStringResource
import app.di.ApartmentsFilterResIds
import app.di.ApartmentsFilterStrings
import app.ui.compose.LocalConfigurationValue
import androidx.compose.material.Text
import app.ui.shared.UiHelpers
import ru.evdalio.uikit.theme.AppTheme
import ru.evdalio.ujin20.feature.preMainScreen.filter.viewModel.EstateObjectsFilterViewModel

internal class FilterSectionItem(
    private val items: List<FilterChipItems>,
    private val viewModel: EstateObjectsFilterViewModel,
    private val sectionIndex: Int
) {
    /**
     * Content is an extension on LazyItemScope, so it can only be called from inside a lazy list
     * item's content.
     */
    @Composable
    fun LazyItemScope.Content() {
        // Section title and the section index handed to the chip click handler
        val sectionInfo = when (sectionIndex) {
            0 -> ApartmentsFilterStrings.apartments_filter_filter_type to 0
            1 -> ApartmentsFilterStrings.apartments_filter_is_finish_title to 1
            2 -> ApartmentsFilterStrings.apartments_filter_complex_title to 2
            3 -> ApartmentsFilterStrings.apartments_filter_building_title to 3
            4 -> ApartmentsFilterStrings.apartments_filter_room_title to 4
            5 -> ApartmentsFilterStrings.apartments_filter_parking_slot_title to 5
            else -> ApartmentsFilterStrings.apartments_filter_is_sale_title to 6
        }

        Column {
            val titleText = getStringResource(sectionInfo.first)

            Text(
                modifier = Modifier.padding(
                    start = UiHelpers.getDimenDp(resId = ApartmentsFilterResIds.apartments_filter_padding_start),
                    bottom = UiHelpers.getDimenDp(resId = ApartmentsFilterResIds.apartments_filter_padding_bottom)
                ),
                text = titleText,
                style = LocalConfigurationValue.current.resolveTextStyle(),
                color = AppTheme.colors.text.title
            )

            // Passes sectionInfo.second rather than sectionIndex, so out-of-range sections are
            // clicked as section 6.
            FilterChipGroup(
                isHorizontal = true,
                items = items,
                contentPadding = PaddingValues(
                    start = UiHelpers.getDimenDp(resId = ApartmentsFilterResIds.apartments_filter_horizontal_content_padding)
                ),
                onItemClick = createFilterChipClickHandler(
                    items = items,
                    viewModel = viewModel,
                    sectionIndex = sectionInfo.second
                )
            )
        }
    }
}
