package urls

import android.util.Patterns

/** Whether [url] is a web address (http, https or a bare host with a path). */
fun isValidUrl(url: String): Boolean = Patterns.WEB_URL.matcher(url).matches()

/** The same check under the name the list items call. */
object UrlChecks {
    fun isUrl(url: String): Boolean = isValidUrl(url)
}
