package location

import android.content.Context

/** The context the location checks ask for the location service. */
class LocationHelper(val context: Context)
