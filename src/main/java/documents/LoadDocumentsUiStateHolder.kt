package documents

import profiledocs.ProfileDocumentUpdate

/** The documents screen; [isPermissionRequested] while it waits for the storage permission. */
data class LoadDocumentsUiStateHolder(
    val isPermissionRequested: Boolean = false,
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val documentsItems: List<ProfileDocumentUpdate> = emptyList(),
)
