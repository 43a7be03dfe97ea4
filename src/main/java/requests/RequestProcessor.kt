package requests

import attachments.AttachmentSource

/** Processes requests that carry attachments from [attachments]. */
class RequestProcessor(val attachments: AttachmentSource)
