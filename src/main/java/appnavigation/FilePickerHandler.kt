package appnavigation

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import ru.evdalio.ujin20.feature.tickets.viewModel.TicketFilesAttachViewModel

/** Opens the system file picker while the view model asks for it and hands it the chosen files. */
@Composable
fun FilePickerHandler(viewModel: TicketFilesAttachViewModel) {
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { uris ->
        viewModel.onFilesPicked(uris.map { it to (it.lastPathSegment ?: "file") })
    }
    val state by viewModel.state.collectAsState()
    LaunchedEffect(state.isFilePickerVisible) {
        if (state.isFilePickerVisible) launcher.launch("*/*")
    }
}
