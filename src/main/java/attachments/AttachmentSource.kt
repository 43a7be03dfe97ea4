package attachments

import loader.AttachmentLoader

/** Where a request's attachments come from: [loader]. */
class AttachmentSource(val loader: AttachmentLoader)
