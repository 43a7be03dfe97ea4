package loader

import android.content.Context
import network.ResponseHandler

/** Loads attachments for [context]; the component sets [responseHandler] after construction. */
class AttachmentLoader(val context: Context) {
    lateinit var responseHandler: ResponseHandler
}
