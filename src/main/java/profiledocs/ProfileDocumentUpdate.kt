package profiledocs

data class DocumentFile(val url: String)

data class DocumentInfo(val title: String, val file: DocumentFile)

/** One of the user's documents as the list shows it; [info.file.url] is where its file is downloaded from. */
data class ProfileDocumentUpdate(val id: Long, val info: DocumentInfo)
