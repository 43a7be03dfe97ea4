package api.requests

/**
 * The backend settings, in one place: every API holder builds its client from [baseUrl] when it is
 * made. The start and the tests point [baseUrl] at the backend stand-in on 127.0.0.1 (the system
 * property app.api.baseUrl sets it at launch). [appName] is the name the app sends to the app
 * service.
 */
object ApiSettings {
    var baseUrl: String = System.getProperty("app.api.baseUrl") ?: "http://127.0.0.1:8080/"
    var appName: String = "northmiza"
}
