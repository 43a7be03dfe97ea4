package app.logging

import android.util.Log

/** Debug tracing: logs where it was called from. */
object DebugLog {
    fun trace() {
        Log.v("DebugLog", Throwable().stackTrace.getOrNull(1)?.toString().orEmpty())
    }
}
